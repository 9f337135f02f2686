/*
 * Wraps the database's clearAllDeletedData call as a no-argument function that returns the
 * database's Completable unchanged.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

class PGAppModelImplClearAllDeletedData(private val db: PerfectGymDb) : () -> Completable { override fun invoke(): Completable = db.clearAllDeletedData() }
