package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkFailure
import io.reactivex.functions.Function

/*
Maps any emitted value to a "not logged in" failure.
*/
object GenerateRetryPaymentLinkNotLoggedFailure : Function<Long, GenerateProductPaymentLinkFailure> {
    /**
     * The Long input is ignored, so every value passed in gives the same failure, built from the
     * translated "not logged" string on each call.
     */
    override fun apply(it: Long) = GenerateProductPaymentLinkFailure(
            DI.translate(R.string.android_error_not_logged))
}
