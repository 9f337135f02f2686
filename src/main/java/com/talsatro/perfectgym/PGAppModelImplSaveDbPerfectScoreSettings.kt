/*
 * Adapts saveDbPerfectScoreSettings to a one-argument function; the settings go to the database
 * unchanged.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

class PGAppModelImplSaveDbPerfectScoreSettings(private val db: PerfectGymDb) : (DbPerfectScoreSettings) -> Completable { override fun invoke(p1: DbPerfectScoreSettings) = db.saveDbPerfectScoreSettings(p1) }
