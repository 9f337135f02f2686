/*
 * Maps a GetProductPaymentStatusSuccess to Unit, dropping its content so only the fact of emission
 * remains.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.GetProductPaymentStatusSuccess
import io.reactivex.functions.Function

object UpdatePendingOrderSuccessConsumer : Function<GetProductPaymentStatusSuccess, Unit> {
    override fun apply(it: GetProductPaymentStatusSuccess) = Unit
}
