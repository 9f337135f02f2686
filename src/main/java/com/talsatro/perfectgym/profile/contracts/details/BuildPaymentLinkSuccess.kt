/*
 * Maps a payment-link response to a success result, pairing the response's url and payment id with
 * the request's charge ids and the selected contract id.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkResult
import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateContractPaymentLinkParams

import io.reactivex.functions.Function

/**
 * The charge ids come from the stored params, not the response, so the params given here must be
 * those of the request that produced the response.
 */
class BuildPaymentLinkSuccess(private val params: GenerateContractPaymentLinkParams, private val selectedContractId: Long) : Function<GeneratePaymentLinkResponse, GenerateContractPaymentLinkResult> {
    override fun apply(it: GeneratePaymentLinkResponse) = GenerateContractPaymentLinkSuccess(it.url, it.paymentId, params.contractChargesIds, selectedContractId)
}
