/*
 * Builds a success result from a fetched PaymentStatus, copying paymentId and contractId from the
 * payment link supplied at construction. Each instance is bound to one link, so each link needs
 * its own instance.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.appresult.GetContractPaymentStatusResult
import com.talsatro.perfectgym.appresult.GetContractPaymentStatusSuccess
import com.talsatro.perfectgym.data.PaymentStatus
import io.reactivex.functions.Function

internal class ToPaymentStatusResult(
    private val paymentLink: GenerateContractPaymentLinkSuccess
) : Function<PaymentStatus, GetContractPaymentStatusResult> {
    /**
     * The contractId set here is the key the charges-refreshed combiners later use to find this
     * link again in the payment-link map.
     */
    override fun apply(paymentStatus: PaymentStatus): GetContractPaymentStatusResult = GetContractPaymentStatusSuccess(
        paymentId = paymentLink.paymentId,
        paymentStatus = paymentStatus,
        contractId = paymentLink.contractId
    )

}
