/*
 * Turns any error raised while saving pending orders into a SavePendingOrdersFailure result
 * instead of an error signal.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.SavePendingOrdersFailure
import com.talsatro.perfectgym.appresult.SavePendingOrdersResult
import io.reactivex.functions.Function

object SavePendingOrderErrorMapper : Function<Throwable, SavePendingOrdersResult> {
    override fun apply(it: Throwable) = SavePendingOrdersFailure(it)
}
