/*
 * Exposes the Service referral-rules request as a (String, Long) function, forwarding the token
 * and id to getReferralsRules without transformation.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ReferralRuleGoApiDto
import io.reactivex.Single

internal class RetrofitPerfectGymApiGetReferralsRulesCall(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<ReferralRuleGoApiDto>>> {
    override fun invoke(token: String, id: Long): Single<ApiEnvelope<List<ReferralRuleGoApiDto>>> =
            service.getReferralsRules(token, id)
}
