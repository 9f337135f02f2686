/*
 * Callable that always returns the SavePendingOrdersSuccess object, taking no input and having no
 * side effects.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.SavePendingOrdersResult
import com.talsatro.perfectgym.appresult.SavePendingOrdersSuccess
import java.util.concurrent.Callable

object SavePendingOrderSuccessCallable : Callable<SavePendingOrdersResult> {
    override fun call() = SavePendingOrdersSuccess
}
