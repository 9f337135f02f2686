/*
 * Drops the map keys and lists the payment links in ascending contractId order. For example, links
 * with contractIds 7, 3 and 5 come out as 3, 5, 7.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import io.reactivex.functions.Function

internal object PaymentLinksSortedByContractId :
    Function<Set<Map.Entry<Long, GenerateContractPaymentLinkSuccess>>, List<GenerateContractPaymentLinkSuccess>> {
    /**
     * sortedBy is stable, so links sharing a contractId keep the set's iteration order.
     */
    override fun apply(set: Set<Map.Entry<Long, GenerateContractPaymentLinkSuccess>>) =
        set
            .map { (_, paymentLink) -> paymentLink }
            .sortedBy { paymentLink -> paymentLink.contractId }
}
