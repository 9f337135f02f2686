/*
 * Function object that wraps the list of DB pending orders, unchanged and possibly empty, in a
 * LoadDbPendingOrdersSuccess.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.LoadDbPendingOrdersSuccess
import com.talsatro.perfectgym.data.DbPendingOrder

object LoadDbPendingOrdersSuccessFactory : (List<DbPendingOrder>) -> LoadDbPendingOrdersSuccess {
    override fun invoke(pendingOrders: List<DbPendingOrder>) = LoadDbPendingOrdersSuccess(pendingOrders)
}
