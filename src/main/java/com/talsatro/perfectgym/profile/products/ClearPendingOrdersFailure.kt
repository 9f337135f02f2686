/*
 * Wraps a Throwable raised while clearing pending orders into a DeleteFromDbFailure, so the error
 * is carried as a DeleteFromDbResult value.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.DeleteFromDbFailure
import com.talsatro.perfectgym.appresult.DeleteFromDbResult

import io.reactivex.functions.Function

private object ClearPendingOrdersFailure : Function<Throwable, DeleteFromDbResult> {

    override fun apply(t: Throwable) = DeleteFromDbFailure(t)

}
