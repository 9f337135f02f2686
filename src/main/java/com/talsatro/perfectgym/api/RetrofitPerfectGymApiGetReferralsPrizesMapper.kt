/*
 * A stateless mapper goes from ReferralPrizeGoApiDto to DbReferralsPrize, delegating invoke to the
 * DTO's asReferralsPrize.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.entitiesendpoint.responses.ReferralPrizeGoApiDto

internal object RetrofitPerfectGymApiGetReferralsPrizesMapper : (ReferralPrizeGoApiDto) -> DbReferralsPrize by { dto -> dto.asReferralsPrize() }
