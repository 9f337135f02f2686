/*
 * Adapts clearOutdatedClasses to a one-argument function: the threetenbp Instant cutoff goes to
 * the database unchanged and its Completable is returned.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

import org.threeten.bp.Instant

class PGAppModelImplClearOutdatedClasses(private val db: PerfectGymDb) : (Instant) -> Completable { override fun invoke(p1: Instant) = db.clearOutdatedClasses(p1) }
