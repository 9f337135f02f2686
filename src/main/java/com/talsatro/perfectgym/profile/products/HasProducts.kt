/*
 * Passes only payment link params whose products map is non-empty, the condition that
 * ToGenerateProductPaymentLinkResult's first-key lookup depends on.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateProductsPaymentLinkParams

import io.reactivex.functions.Predicate

object HasProducts : Predicate<GenerateProductsPaymentLinkParams> {

    override fun test(t: GenerateProductsPaymentLinkParams) = t.products.isNotEmpty()

}
