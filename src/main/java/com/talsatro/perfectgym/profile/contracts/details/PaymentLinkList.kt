/*
 * Returns the payment-link list unchanged, typed as Iterable, the shape RxJava's flatMapIterable
 * expects so that each link is emitted separately.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import io.reactivex.functions.Function

internal object PaymentLinkList :
    Function<List<GenerateContractPaymentLinkSuccess>, Iterable<GenerateContractPaymentLinkSuccess>> {
    override fun apply(it: List<GenerateContractPaymentLinkSuccess>) = it
}
