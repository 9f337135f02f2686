/*
 * Builds the payment-link request params from a list of charge ids and a club id.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateContractPaymentLinkParams

import io.reactivex.functions.BiFunction

object GeneratePaymentLinkParams : BiFunction<List<Long>, Long, GenerateContractPaymentLinkParams> {
    /**
     * The return URL is a fixed custom-scheme address; only the club id and charge ids vary from
     * one request to the next.
     */
    override fun apply(chargesIds: List<Long>, clubId: Long) = GenerateContractPaymentLinkParams(
            clubId = clubId,
            returnUrl = "pgg://payment.finished/contract",
            contractChargesIds = chargesIds
    )
}
