/*
 * Ignores the incoming Long and always yields a GenerateProductPaymentLinkFailure whose message is
 * built from the android_error_not_logged string resource via DI.translate.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkFailure

import io.reactivex.functions.Function

private object GenerateProductPaymentLinkNotLoggedFailure :
    Function<Long, GenerateProductPaymentLinkFailure> {

    override fun apply(t: Long) = GenerateProductPaymentLinkFailure(DI.translate(R.string.android_error_not_logged))

}
