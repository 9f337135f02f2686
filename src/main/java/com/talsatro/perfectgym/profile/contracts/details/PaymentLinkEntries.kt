/*
 * Exposes the entries of a payment-link map, the input shape PaymentLinksSortedByContractId takes.
 * An empty map yields an empty set.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import io.reactivex.functions.Function

internal object PaymentLinkEntries :
    Function<Map<Long, GenerateContractPaymentLinkSuccess>, Set<Map.Entry<Long, GenerateContractPaymentLinkSuccess>>> {
    override fun apply(it: Map<Long, GenerateContractPaymentLinkSuccess>) = it.entries
}
