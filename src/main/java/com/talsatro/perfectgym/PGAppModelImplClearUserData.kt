/*
 * Adapts the database's clearUserData call to a no-argument function returning its Completable.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

class PGAppModelImplClearUserData(private val db: PerfectGymDb) : () -> Completable { override fun invoke(): Completable = db.clearUserData() }
