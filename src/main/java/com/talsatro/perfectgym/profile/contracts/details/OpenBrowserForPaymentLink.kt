/*
 * Turns a successful payment link result into an OpenBrowser value carrying its payment link,
 * leaving the result's other fields behind.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GenerateContractPaymentLinkSuccess
import com.talsatro.perfectgym.data.OpenBrowser

import io.reactivex.functions.Function

object OpenBrowserForPaymentLink : Function<GenerateContractPaymentLinkSuccess, OpenBrowser> {
    override fun apply(it: GenerateContractPaymentLinkSuccess) = OpenBrowser(it.paymentLink)
}
