/*
 * Wraps a Throwable from deleting succeeded orders into a DeleteFromDbFailure, so the error
 * travels on as a DeleteFromDbResult value.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.DeleteFromDbFailure
import com.talsatro.perfectgym.appresult.DeleteFromDbResult

import io.reactivex.functions.Function

private object DeleteSucceededOrdersFailure : Function<Throwable, DeleteFromDbResult> {

    override fun apply(t: Throwable) = DeleteFromDbFailure(t)

}
