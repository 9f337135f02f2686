/*
 * Maps every payment-link result, success or failure alike, to false, whatever the result holds.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkResult

import io.reactivex.functions.Function

object NotBusyLinkResult : Function<GenerateContractPaymentLinkResult, Boolean> {
    override fun apply(result: GenerateContractPaymentLinkResult) = false
}
