/*
 * Wraps Service's cancel-class-booking request as a function that returns the enveloped cancel DTO
 * as a Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.CancelBookingParams
import com.talsatro.perfectgym.entitiesendpoint.responses.CancelBookingGoApiDto
import io.reactivex.Single

class CancelClassBookingCall(
        private val service: Service
) : (String, CancelBookingParams) -> Single<ApiEnvelope<CancelBookingGoApiDto>> {

    /**
     * The token and cancel params go to Service unchanged, and the result is not mapped here.
     */
    override fun invoke(userToken: String, cancelParams: CancelBookingParams) =
            service.cancelClassBooking(userToken, cancelParams)
}
