/*
 * Turns service.generateReferral into a function that takes only the token and returns the
 * enveloped referral DTO Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.GenerateReferralGoApiDto

import io.reactivex.Single

class GenerateReferralRequest(private val service: Service) :
    (String) -> Single<ApiEnvelope<GenerateReferralGoApiDto>> by { token ->
        service.generateReferral(token)
    }
