/*
 * Converts a Throwable from payment link generation into a GenerateProductPaymentLinkFailure that
 * holds the error, typed as GenerateProductPaymentLinkResult so failures share the result stream.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkFailure
import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkResult

import io.reactivex.functions.Function

private object ToGenerateProductPaymentLinkFailure : Function<Throwable, GenerateProductPaymentLinkResult> {

    override fun apply(t: Throwable) = GenerateProductPaymentLinkFailure(t)

}
