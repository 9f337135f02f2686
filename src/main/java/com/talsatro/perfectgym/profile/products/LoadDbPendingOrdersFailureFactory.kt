/*
 * Function object that wraps an optional message and an optional error into a
 * LoadDbPendingOrdersFailure.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.LoadDbPendingOrdersFailure

object LoadDbPendingOrdersFailureFactory : (String?, Throwable?) -> LoadDbPendingOrdersFailure {
    override fun invoke(message: String?, error: Throwable?) = LoadDbPendingOrdersFailure(message, error)
}
