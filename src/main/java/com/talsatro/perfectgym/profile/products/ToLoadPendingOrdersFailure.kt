/*
 * Wraps the two-argument LoadPendingOrdersFailure constructor as a function value. The message and
 * the throwable may each be null.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.LoadPendingOrdersFailure

private object ToLoadPendingOrdersFailure : (String?, Throwable?) -> LoadPendingOrdersFailure {

    override fun invoke(message: String?, throwable: Throwable?) = LoadPendingOrdersFailure(message, throwable)

}
