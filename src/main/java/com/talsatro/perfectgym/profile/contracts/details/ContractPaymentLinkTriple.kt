/*
 * Bundles the payment-link params, an optional token and a contract id into one Triple, in
 * argument order, so an RxJava zip or combineLatest can pass them downstream as a single value.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateContractPaymentLinkParams
import com.talsatro.perfectgym.util.Optional

import io.reactivex.functions.Function3

object ContractPaymentLinkTriple : Function3<GenerateContractPaymentLinkParams, Optional<String>, Long, Triple<GenerateContractPaymentLinkParams, Optional<String>, Long>> {
    override fun apply(params: GenerateContractPaymentLinkParams, token: Optional<String>, contractId: Long) = Triple(params, token, contractId)
}
