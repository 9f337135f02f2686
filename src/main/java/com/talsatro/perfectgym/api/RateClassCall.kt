/*
 * Invoking an instance with a String and RateClassParams forwards both unchanged to the injected
 * Service's rateClass and returns its Single of the enveloped DTO.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import com.talsatro.perfectgym.entitiesendpoint.responses.RateClassGoApiDto

import io.reactivex.Single

internal class RateClassCall(
    private val service: Service
) : (String, RateClassParams) -> Single<ApiEnvelope<RateClassGoApiDto>> by service::rateClass
