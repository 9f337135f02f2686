/*
 * A stateless mapper goes from ReferralRuleGoApiDto to DbReferralsRule, delegating invoke to the
 * DTO's asReferralsRule.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.entitiesendpoint.responses.ReferralRuleGoApiDto

internal object RetrofitPerfectGymApiGetReferralsRulesMapper : (ReferralRuleGoApiDto) -> DbReferralsRule by { dto -> dto.asReferralsRule() }
