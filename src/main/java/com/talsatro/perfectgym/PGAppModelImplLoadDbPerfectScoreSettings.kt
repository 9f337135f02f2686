/*
 * Adapts loadDbPerfectScoreSettings to a no-argument function that returns the database's Single
 * of settings unchanged.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Single

class PGAppModelImplLoadDbPerfectScoreSettings(private val db: PerfectGymDb) : () -> Single<DbPerfectScoreSettings> { override fun invoke() = db.loadDbPerfectScoreSettings() }
