/*
 * A function object that maps a personal-training booking DTO to BookPersonalTrainingResponse;
 * asBookPersonalTrainingResponse does the conversion.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.BookPersonalTrainingResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.BookPersonalTrainingGoApiDto

object BookPersonalTrainingMapper : (BookPersonalTrainingGoApiDto) -> BookPersonalTrainingResponse {

    override fun invoke(dto: BookPersonalTrainingGoApiDto) = dto.asBookPersonalTrainingResponse()
}
