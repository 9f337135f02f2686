/*
 * Pulls the pendingOrders list out of a LoadPendingOrdersSuccess. It is a plain Kotlin function
 * type, not an Rx Function.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.LoadPendingOrdersSuccess
import com.talsatro.perfectgym.data.PendingOrder

object PendingOrdersGetter : (LoadPendingOrdersSuccess) -> List<PendingOrder> {

    override fun invoke(t: LoadPendingOrdersSuccess) = t.pendingOrders

}
