/*
 * Stores the choices made in the class reminder dialog. insert replaces a row with the same
 * primary key, and classReminderSettingsS streams every row, with no deleted filter, on each
 * change to the table.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings

import io.reactivex.Observable

/**
 * Room queries on DbClassReminderDialogSettings. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClassReminderSettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: DbClassReminderDialogSettings)

    @Query("DELETE FROM DbClassReminderDialogSettings")
    fun clear()

    @Query("SELECT * FROM DbClassReminderDialogSettings")
    fun classReminderSettingsS(): Observable<List<DbClassReminderDialogSettings>>
}
