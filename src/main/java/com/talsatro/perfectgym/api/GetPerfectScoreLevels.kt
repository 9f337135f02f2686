/*
 * Adapts Service.getPerfectScoreLevels to a two-argument function type, so callers depend on a
 * plain function rather than on Service.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.PerfectScoreLevelGoApiDto
import io.reactivex.Single

internal class GetPerfectScoreLevels(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<PerfectScoreLevelGoApiDto>>> {
    /**
     * Token and user id pass through in the same order, and Service's Single is returned as it is.
     */
    override fun invoke(token: String, userId: Long) =
        service.getPerfectScoreLevels(token, userId)
}
