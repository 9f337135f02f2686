/*
 * Adapts Service.getPersonalTrainingBookings to a two-argument function type, so callers depend on
 * a plain function rather than on Service.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingBookingGoApiDto
import io.reactivex.Single

internal class GetPersonalTrainingBookings(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<PersonalTrainingBookingGoApiDto>>> {
    /**
     * The token and personalTrainingGoId pass through in the same order, and Service's Single is
     * returned as it is, with no mapping.
     */
    override fun invoke(token: String, personalTrainingGoId: Long) =
        service.getPersonalTrainingBookings(token, personalTrainingGoId)
}
