/*
 * Turns a Throwable raised while deleting a payment into a DeleteFromDbFailure that keeps the
 * original error, typed as DeleteFromDbResult.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.DeleteFromDbFailure
import com.talsatro.perfectgym.appresult.DeleteFromDbResult

import io.reactivex.functions.Function

object DeletePaymentFailure : Function<Throwable, DeleteFromDbResult> {

    override fun apply(t: Throwable) = DeleteFromDbFailure(t)

}
