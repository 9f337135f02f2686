/*
 * Adapts clearMembershipData on the database to a no-argument function that returns the database's
 * Completable directly.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

class PGAppModelImplClearMembershipData(private val db: PerfectGymDb) : () -> Completable { override fun invoke() = db.clearMembershipData() }
