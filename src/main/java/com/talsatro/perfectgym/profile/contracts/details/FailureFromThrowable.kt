/*
 * Wraps any throwable in a payment-link failure result, so an error can travel down the stream as
 * a value.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkFailure
import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkResult

import io.reactivex.functions.Function

object FailureFromThrowable : Function<Throwable, GenerateContractPaymentLinkResult> {
    override fun apply(it: Throwable) = GenerateContractPaymentLinkFailure(it)
}
