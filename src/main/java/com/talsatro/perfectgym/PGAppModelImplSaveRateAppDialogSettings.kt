/*
 * Adapts saveRateAppDialogSettings to a one-argument function returning the database's Completable
 * as is.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbRateAppDialogSettings
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

class PGAppModelImplSaveRateAppDialogSettings(private val db: PerfectGymDb) : (DbRateAppDialogSettings) -> Completable { override fun invoke(p1: DbRateAppDialogSettings) = db.saveRateAppDialogSettings(p1) }
