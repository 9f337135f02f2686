/*
 * Requests a payment link for an id through the service, leaving the GeneratePaymentLinkGoApiDto
 * inside the envelope unconverted; invoke's inferred return type must keep matching the declared
 * function type.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.entitiesendpoint.responses.GeneratePaymentLinkGoApiDto
import io.reactivex.Single

internal class GeneratePaymentLinkFunction(
    private val service: Service
) : (String, GeneratePaymentLinkParams) -> Single<ApiEnvelope<GeneratePaymentLinkGoApiDto>> {
    override operator fun invoke(
        id: String,
        params: GeneratePaymentLinkParams
    ) = service.generatePaymentLink(id, params)
}
