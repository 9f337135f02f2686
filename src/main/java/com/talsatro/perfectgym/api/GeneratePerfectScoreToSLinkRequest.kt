/*
 * Turns service.getPerfectScoreToSUrl into a function of the token alone, returning the enveloped
 * URL DTO as a Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.PerfectScoreToSUrlGoApiDto

import io.reactivex.Single

class GeneratePerfectScoreToSLinkRequest(private val service: Service) :
    (String) -> Single<ApiEnvelope<PerfectScoreToSUrlGoApiDto>> by { token ->
        service.getPerfectScoreToSUrl(token)
    }
