/*
 * Maps any error from updating a pending order to SavePendingOrdersFailure, the same failure type
 * the save path produces.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.SavePendingOrdersFailure
import com.talsatro.perfectgym.appresult.SavePendingOrdersResult
import io.reactivex.functions.Function

object UpdatePendingOrderErrorMapper : Function<Throwable, SavePendingOrdersResult> {
    override fun apply(it: Throwable) = SavePendingOrdersFailure(it)
}
