/*
 * Maps every payment-status result to false, ignoring its content, so any status response yields
 * the same value.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GetContractPaymentStatusResult

import io.reactivex.functions.Function

object NotBusyStatus : Function<GetContractPaymentStatusResult, Boolean> {
    override fun apply(result: GetContractPaymentStatusResult) = false
}
