/*
 * Converts a class-booking DTO into BookClassesResponse by passing it to the DTO's
 * asBookClassesResponse conversion.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.BookClassesResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.BookClassGoApiDto

object BookClassesMapper : (BookClassGoApiDto) -> BookClassesResponse {

    override fun invoke(dto: BookClassGoApiDto) = dto.asBookClassesResponse()
}
