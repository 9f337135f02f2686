/*
 * Adapts Service.getPersonalTrainingTypes to a three-argument function type, so callers depend on
 * a plain function rather than on Service.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingTypeGoApiDto
import io.reactivex.Single

internal class GetPersonalTrainingTypes(private val service: Service) :
    (String, Long, Long) -> Single<ApiEnvelope<List<PersonalTrainingTypeGoApiDto>>> {
    /**
     * Token, club id and day stamp pass through in the same order, and Service's Single is
     * returned as it is.
     */
    override fun invoke(token: String, clubId: Long, dayStamp: Long) =
        service.getPersonalTrainingTypes(token, clubId, dayStamp)
}
