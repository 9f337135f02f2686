/*
 * Returns the shared DeleteFromDbSuccess value from call, reported when a payment deletion
 * completes.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.DeleteFromDbResult
import com.talsatro.perfectgym.appresult.DeleteFromDbSuccess

import java.util.concurrent.Callable

object DeletePaymentSuccess : Callable<DeleteFromDbResult> {

    override fun call() = DeleteFromDbSuccess

}
