/*
 * Adapts Service.getPaymentStatus to a two-argument function type that takes a token and a
 * transaction id.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.PaymentStatusGoApiDto
import io.reactivex.Single

internal class GetPaymentStatus(private val service: Service) :
    (String, String) -> Single<ApiEnvelope<PaymentStatusGoApiDto>> {
    /**
     * Both strings pass through in the same order, and Service's Single is returned as it is.
     */
    override fun invoke(token: String, transactionId: String) =
        service.getPaymentStatus(token, transactionId)
}
