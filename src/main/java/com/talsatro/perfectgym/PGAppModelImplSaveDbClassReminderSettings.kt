/*
 * Adapts saveDbClassReminderSettings to a one-argument function; the settings object goes straight
 * to the database and its Completable is returned.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Completable

class PGAppModelImplSaveDbClassReminderSettings(private val db: PerfectGymDb) : (DbClassReminderDialogSettings) -> Completable { override fun invoke(p1: DbClassReminderDialogSettings) = db.saveDbClassReminderSettings(p1) }
