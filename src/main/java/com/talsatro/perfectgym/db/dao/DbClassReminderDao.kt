/*
 * Keeps the reminders set for classes. There is no timestamp or soft-delete flag, so
 * deleteReminder removes a row outright, matched by the entity's primary key.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassReminder

import io.reactivex.Maybe

/**
 * Room queries on DbClassesReminder. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClassReminderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(reminder: DbClassReminder)

    @Query("DELETE FROM DbClassesReminder")
    fun clear()

    /**
     * Reads every stored reminder once, with no filter, and does not emit again on later changes.
     */
    @Query("SELECT * FROM DbClassesReminder")
    fun loadAll(): Maybe<List<DbClassReminder>>

    @Delete
    fun deleteReminder(reminder: DbClassReminder)
}
