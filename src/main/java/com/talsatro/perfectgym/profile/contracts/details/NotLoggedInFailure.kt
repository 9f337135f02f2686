/*
 * Ignores its Long input and returns a failure carrying the translated not-logged-in error text,
 * looked up through DI each time it is applied.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkFailure

import io.reactivex.functions.Function

object NotLoggedInFailure : Function<Long, GenerateContractPaymentLinkFailure> {
    override fun apply(it: Long) = GenerateContractPaymentLinkFailure(DI.translate(R.string.android_error_not_logged))
}
