/*
 * Builds the request for retrying a payment from a RetryPayment event and the club. It pairs the
 * new link params with the id of the payment being retried, so later steps keep that id next to
 * the request.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.toApiParams
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams

import io.reactivex.functions.Function

object ToRetryPaymentLinkParams :
    Function<Pair<AppEvent.User.Products.RetryPayment, DbClub>, Pair<GeneratePaymentLinkParams, String>> {

    /**
     * The params use club.id, the same callback URL as a first purchase, and the payment converted
     * by toApiParams. The second element of the returned pair is payment.paymentId.
     */
    override fun apply(t: Pair<AppEvent.User.Products.RetryPayment, DbClub>) = t.let { (payment, club) ->
        GeneratePaymentLinkParams(
            clubId = club.id,
            callbackUrl = "pgg://payment.finished/product",
            products = payment.toApiParams()
        ) to payment.paymentId
    }

}
