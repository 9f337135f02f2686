/*
 * Extracts the list of charge ids held by a successful payment link result, dropping the link and
 * contract id.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess

import io.reactivex.functions.Function

object ChargesIdsOfPaymentLink : Function<GenerateContractPaymentLinkSuccess, List<Long>> {
    override fun apply(it: GenerateContractPaymentLinkSuccess) = it.chargesIds
}
