/*
 * Same map lookup as OptionalPaymentLinkByContractId but with the id as first argument and the map
 * second; an id with no entry gives a null lookup, which getOptional then wraps.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional

import io.reactivex.functions.BiFunction

object OptionalPaymentLinkById : BiFunction<Long, Map<Long, GenerateContractPaymentLinkSuccess>, Optional<GenerateContractPaymentLinkSuccess>> {
    override fun apply(id: Long, paymentLinks: Map<Long, GenerateContractPaymentLinkSuccess>): Optional<GenerateContractPaymentLinkSuccess> = paymentLinks[id].getOptional()
}
