/*
 * Converts any error from the payment status refresh into a GetProductPaymentStatusFailure, so the
 * stream emits it as a result.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GetProductPaymentStatusFailure
import com.talsatro.perfectgym.appresult.GetProductPaymentStatusResult
import io.reactivex.functions.Function

object RefreshPaymentStatusErrorMapper : Function<Throwable, GetProductPaymentStatusResult> {
    override fun apply(it: Throwable) = GetProductPaymentStatusFailure(it)
}
