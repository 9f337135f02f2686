/*
 * Maps a successful payment link result to an OpenBrowser command carrying its paymentLink, so
 * that link is the one opened in the browser.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkSuccess
import com.talsatro.perfectgym.data.OpenBrowser

import io.reactivex.functions.Function

private object ToOpenBrowser : Function<GenerateProductPaymentLinkSuccess, OpenBrowser> {

    override fun apply(t: GenerateProductPaymentLinkSuccess) = OpenBrowser(t.paymentLink)

}
