/*
 * Wraps a loaded pending order list in LoadPendingOrdersSuccess as a plain Kotlin function. An
 * empty list still counts as a success.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.LoadPendingOrdersSuccess
import com.talsatro.perfectgym.data.PendingOrder

private object ToLoadPendingOrdersSuccess : (List<PendingOrder>) -> LoadPendingOrdersSuccess {

    override fun invoke(t: List<PendingOrder>) = LoadPendingOrdersSuccess(t)

}
