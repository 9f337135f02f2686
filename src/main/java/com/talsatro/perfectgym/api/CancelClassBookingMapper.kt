/*
 * Maps a cancel-booking DTO to EmptyResponse through the shared toEmptyResponse helper, not
 * through a conversion specific to this DTO.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.CancelBookingGoApiDto

object CancelClassBookingMapper : (CancelBookingGoApiDto) -> EmptyResponse {

    override fun invoke(dto: CancelBookingGoApiDto) = toEmptyResponse(dto)
}
