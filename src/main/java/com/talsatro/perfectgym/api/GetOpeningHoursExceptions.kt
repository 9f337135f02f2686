/*
 * Adapts Service.getOpeningHoursExceptions to a three-argument function type, so callers depend on
 * a plain function rather than on Service.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ClubOpeningHoursExceptionGoApiDto
import io.reactivex.Single

internal class GetOpeningHoursExceptions(private val service: Service) :
    (String, Long, Long) -> Single<ApiEnvelope<List<ClubOpeningHoursExceptionGoApiDto>>> {
    /**
     * Token, club id and day stamp pass through in the same order, and Service's Single is
     * returned as it is, with no mapping.
     */
    override fun invoke(token: String, clubId: Long, dayStamp: Long) =
        service.getOpeningHoursExceptions(token, clubId, dayStamp)
}
