/*
 * Drops the payment link stored under the given id with the same map minus operation as
 * RemovePaymentLinkById, returning a new map and leaving the input unchanged.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess

import io.reactivex.functions.BiFunction

object RemoveRetriedPaymentLink : BiFunction<Long, Map<Long, GenerateContractPaymentLinkSuccess>, Map<Long, GenerateContractPaymentLinkSuccess>> {
    override fun apply(id: Long, map: Map<Long, GenerateContractPaymentLinkSuccess>): Map<Long, GenerateContractPaymentLinkSuccess> = map - id
}
