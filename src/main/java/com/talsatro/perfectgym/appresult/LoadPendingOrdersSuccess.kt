/*
 * Success outcome of a pending-orders load, carrying the found orders.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.PendingOrder

data class LoadPendingOrdersSuccess(
    val pendingOrders: List<PendingOrder>
) : LoadPendingOrdersResult(), DbSuccess
