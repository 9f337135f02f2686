/*
 * Exposes the Service referral-prizes request as a (String, Long) function; invoke passes the
 * token and id to getReferralsPrizes and returns the Single unchanged.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ReferralPrizeGoApiDto
import io.reactivex.Single

internal class RetrofitPerfectGymApiGetReferralsPrizesCall(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<ReferralPrizeGoApiDto>>> {
    override fun invoke(token: String, id: Long): Single<ApiEnvelope<List<ReferralPrizeGoApiDto>>> =
            service.getReferralsPrizes(token, id)
}
