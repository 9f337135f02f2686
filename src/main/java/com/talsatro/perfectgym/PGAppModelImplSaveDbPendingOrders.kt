/*
 * Adapts saveDbPendingOrders to a function of a list of pending orders, which is passed whole to
 * the database.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

class PGAppModelImplSaveDbPendingOrders(private val db: PerfectGymDb) : (List<DbPendingOrder>) -> Completable { override fun invoke(p1: List<DbPendingOrder>) = db.saveDbPendingOrders(p1) }
