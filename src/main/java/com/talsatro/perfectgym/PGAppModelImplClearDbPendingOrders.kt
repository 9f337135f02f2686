/*
 * Adapts the database's clearDbPendingOrders call to a no-argument function; the Completable is
 * returned as is.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

class PGAppModelImplClearDbPendingOrders(private val db: PerfectGymDb) : () -> Completable { override fun invoke() = db.clearDbPendingOrders() }
