/*
 * Builds a GenerateProductPaymentLinkSuccess from the link response's url and paymentId. It adds
 * two values taken from the Pair given at construction: the product id from the request params and
 * the previous payment id.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkResult
import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkSuccess
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import io.reactivex.functions.Function

class GenerateRetryPaymentLinkSuccessMapper(private val paramsWithPreviousPaymentId: Pair<GeneratePaymentLinkParams,
        String>) : Function<GeneratePaymentLinkResponse, GenerateProductPaymentLinkResult> {
    /**
     * The product id is the first key of the products map, converted to Long. A null map throws at
     * !!, and an empty map throws at get(0).
     */
    override fun apply(it: GeneratePaymentLinkResponse) = GenerateProductPaymentLinkSuccess(
            it.url,
            it.paymentId,
            paramsWithPreviousPaymentId.first.products?.keys?.toList()?.get(0)?.toLong()!!,
            paramsWithPreviousPaymentId.second)
}
