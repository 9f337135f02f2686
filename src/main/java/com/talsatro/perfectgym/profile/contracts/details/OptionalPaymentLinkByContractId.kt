/*
 * Looks up the payment link stored under a contract id and wraps the lookup, which is null for an
 * absent id, with getOptional; arguments are map first, id second.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional

import io.reactivex.functions.BiFunction

object OptionalPaymentLinkByContractId : BiFunction<Map<Long, GenerateContractPaymentLinkSuccess>, Long, Optional<GenerateContractPaymentLinkSuccess>> {
    override fun apply(paymentLink: Map<Long, GenerateContractPaymentLinkSuccess>, contractId: Long) = paymentLink[contractId].getOptional()
}
