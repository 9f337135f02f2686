/*
 * Keeps only payment status results whose status is Succeed; every other status, including Failed
 * and InProgress, tests false.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GetProductPaymentStatusSuccess
import com.talsatro.perfectgym.data.PaymentStatus

import io.reactivex.functions.Predicate

object IsSucceededOrder : Predicate<GetProductPaymentStatusSuccess> {

    override fun test(t: GetProductPaymentStatusSuccess) = t.paymentStatus == PaymentStatus.Succeed

}
