/*
 * Pairs a fetched PaymentStatus with the payment id of the PendingOrder given at construction.
 * Each status result then carries the order it belongs to, and one instance serves a single order.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GetProductPaymentStatusResult
import com.talsatro.perfectgym.appresult.GetProductPaymentStatusSuccess
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PendingOrder
import io.reactivex.functions.Function

class RefreshPaymentStatusSuccessMapper(private val pendingOrder: PendingOrder)
    : Function<PaymentStatus, GetProductPaymentStatusResult> {
    override fun apply(it: PaymentStatus) = GetProductPaymentStatusSuccess(pendingOrder.paymentId, it)
}
