/*
 * Adapts Service.getRemotePaymentPlans to a two-argument function type, so callers depend on a
 * plain function rather than on Service.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.PaymentPlanGoApiDto
import io.reactivex.Single

internal class GetPaymentPlans(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<PaymentPlanGoApiDto>>> {
    /**
     * Token and account id pass through in the same order, and Service's Single is returned as it
     * is.
     */
    override fun invoke(token: String, accountId: Long) =
        service.getRemotePaymentPlans(token, accountId)
}
