/*
 * Returns a copy of the map without the entry for the given id; an id not in the map gives back a
 * map with the same entries.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess

import io.reactivex.functions.BiFunction

object RemovePaymentLinkById : BiFunction<Long, Map<Long, GenerateContractPaymentLinkSuccess>, Map<Long, GenerateContractPaymentLinkSuccess>> {
    override fun apply(id: Long, map: Map<Long, GenerateContractPaymentLinkSuccess>) = map - id
}
