/*
 * Unwraps a LoadDbPendingOrdersSuccess to its list of DB pending orders, passing on the same list
 * without filtering it.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.LoadDbPendingOrdersSuccess
import com.talsatro.perfectgym.data.DbPendingOrder
import io.reactivex.functions.Function

object UpdatePendingOrderLoadedOrdersMapper : Function<LoadDbPendingOrdersSuccess, List<DbPendingOrder>> {
    override fun apply(it: LoadDbPendingOrdersSuccess) = it.pendingOrders
}
