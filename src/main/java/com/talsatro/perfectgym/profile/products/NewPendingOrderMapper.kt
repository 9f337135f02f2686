/*
 * Builds a new DbPendingOrder from a generated payment link together with a time and company id.
 * It copies the payment and product ids from the link result and always sets the status to
 * InProgress.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GenerateProductPaymentLinkSuccess
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.PaymentStatus

import io.reactivex.functions.Function

import java.time.Instant

private object NewPendingOrderMapper : Function<Pair<GenerateProductPaymentLinkSuccess, Pair<Instant, Long>>, DbPendingOrder> {

    /**
     * The input is destructured as (success, (time, companyId)). For example, a link with
     * paymentId p and productId 5 paired with (t, 42) gives an order with time t and companyId 42.
     * The last field is left null.
     */
    override fun apply(t: Pair<GenerateProductPaymentLinkSuccess, Pair<Instant, Long>>) =
        t.let { (success, timeWithCompanyId) ->
            DbPendingOrder(
                paymentId = success.paymentId,
                productId = success.productId,
                status = PaymentStatus.InProgress,
                time = timeWithCompanyId.first,
                companyId = timeWithCompanyId.second,
                null
            )
        }

}
