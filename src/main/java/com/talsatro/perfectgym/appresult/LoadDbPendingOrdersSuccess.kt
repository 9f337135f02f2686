/*
 * Success outcome of loading pending orders, carrying the loaded pending order list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbPendingOrder

data class LoadDbPendingOrdersSuccess(val pendingOrders: List<DbPendingOrder>) : LoadDbPendingOrdersResult(), DbSuccess
