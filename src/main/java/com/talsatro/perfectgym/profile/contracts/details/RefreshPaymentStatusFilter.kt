/*
 * Lets a payment-status result through unless its paymentStatus is PaymentStatus.Unknown. Every
 * other status value passes.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GetContractPaymentStatusSuccess
import com.talsatro.perfectgym.data.PaymentStatus
import io.reactivex.functions.Predicate

internal object RefreshPaymentStatusFilter : Predicate<GetContractPaymentStatusSuccess> {
    override fun test(paymentStatusSuccess: GetContractPaymentStatusSuccess): Boolean {
        return paymentStatusSuccess.paymentStatus != PaymentStatus.Unknown
    }
}
