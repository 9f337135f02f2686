/*
 * Adapts deletePendingOrder to a function of one String, which is passed straight to the database.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

class PGAppModelImplDeletePendingOrder(private val db: PerfectGymDb) : (String) -> Completable { override fun invoke(p1: String) = db.deletePendingOrder(p1) }
