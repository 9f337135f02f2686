/*
 * Adapts Service.getPerfectScores to a one-argument function type that takes only the token.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.PerfectScoreElementGoApiDto
import io.reactivex.Single

internal class GetPerfectScores(private val service: Service) :
    (String) -> Single<ApiEnvelope<List<PerfectScoreElementGoApiDto>>>
{
    /**
     * The token is forwarded alone, and Service's Single is returned as it is.
     */
    override fun invoke(token: String) =
        service.getPerfectScores(token)
}
