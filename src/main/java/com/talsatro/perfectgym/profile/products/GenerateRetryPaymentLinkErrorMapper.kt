/*
 * Turns any error from the payment link retry stream into a GenerateProductPaymentLinkFailure, so
 * the error travels on as an ordinary result.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkFailure
import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkResult
import io.reactivex.functions.Function

object GenerateRetryPaymentLinkErrorMapper : Function<Throwable, GenerateProductPaymentLinkResult> {
    override fun apply(it: Throwable) = GenerateProductPaymentLinkFailure(it)
}
