/*
 * Builds the API request for buying a product from a BuyProduct event and the chosen club. It uses
 * the club's id, a fixed app callback URL, and the product converted by toApiParams.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.toApiParams
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateProductsPaymentLinkParams

import io.reactivex.functions.Function

object ToGenerateProductsPaymentLinkParams :
    Function<Pair<AppEvent.User.Products.BuyProduct, DbClub>, GenerateProductsPaymentLinkParams> {

    /**
     * This callback URL literal is the same as in ToRetryPaymentLinkParams, so a first purchase
     * and a retried payment give the same callback target.
     */
    override fun apply(t: Pair<AppEvent.User.Products.BuyProduct, DbClub>) = t.let { (product, club) ->
        GenerateProductsPaymentLinkParams(
            clubId = club.id,
            callbackUrl = "pgg://payment.finished/product",
            products = product.toApiParams()
        )
    }

}
