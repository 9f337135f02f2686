/*
 * Turns a payment link response into GenerateProductPaymentLinkSuccess. The url and paymentId come
 * from the response, and the product id comes from the request params given at construction.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkResult
import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkSuccess
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateProductsPaymentLinkParams

import io.reactivex.functions.Function

private class ToGenerateProductPaymentLinkResult(
    private val params: GenerateProductsPaymentLinkParams
) : Function<GeneratePaymentLinkResponse, GenerateProductPaymentLinkResult> {

    /**
     * The product id is the first key of params.products converted to Long. An empty map makes
     * index 0 throw, so the params must hold at least one product.
     */
    override fun apply(t: GeneratePaymentLinkResponse) = GenerateProductPaymentLinkSuccess(
        t.url,
        t.paymentId,
        params.products.keys.toList()[0].toLong()
    )

}
