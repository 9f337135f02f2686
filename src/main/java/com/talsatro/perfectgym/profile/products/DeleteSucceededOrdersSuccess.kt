/*
 * Supplies DeleteFromDbSuccess through a Callable, the fixed result given when deleting succeeded
 * orders finishes.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.DeleteFromDbResult
import com.talsatro.perfectgym.appresult.DeleteFromDbSuccess

import java.util.concurrent.Callable

private object DeleteSucceededOrdersSuccess : Callable<DeleteFromDbResult> {

    override fun call() = DeleteFromDbSuccess

}
