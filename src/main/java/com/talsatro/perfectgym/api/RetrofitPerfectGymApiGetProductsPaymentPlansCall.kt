/*
 * Exposes the Service payment-plan request as a (String, Long) function; invoke forwards the token
 * and club id to getProductPaymentPlans and returns its Single untouched.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.ProductPaymentPlanGoApiDto
import io.reactivex.Single

internal class RetrofitPerfectGymApiGetProductsPaymentPlansCall(private val service: Service) : (String, Long) -> Single<ApiEnvelope<List<ProductPaymentPlanGoApiDto>>> {
    override fun invoke(token: String, clubId: Long): Single<ApiEnvelope<List<ProductPaymentPlanGoApiDto>>> =
            service.getProductPaymentPlans(token, clubId)
}
