/*
 * Supplies DeleteFromDbSuccess through a Callable, giving every successful clear of pending orders
 * the same success value.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.DeleteFromDbResult
import com.talsatro.perfectgym.appresult.DeleteFromDbSuccess

import java.util.concurrent.Callable

private object ClearPendingOrdersSuccess : Callable<DeleteFromDbResult> {

    override fun call() = DeleteFromDbSuccess

}
