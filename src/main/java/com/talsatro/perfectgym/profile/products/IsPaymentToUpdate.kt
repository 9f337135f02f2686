/*
 * Selects payment status results that still need updating: the test is true for Failed or
 * InProgress and false for Succeed and every other status.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GetProductPaymentStatusSuccess
import com.talsatro.perfectgym.data.PaymentStatus

import io.reactivex.functions.Predicate

object IsPaymentToUpdate : Predicate<GetProductPaymentStatusSuccess> {

    override fun test(t: GetProductPaymentStatusSuccess) =
        t.paymentStatus == PaymentStatus.Failed || t.paymentStatus == PaymentStatus.InProgress

}
