/*
 * Reads and writes the notification settings rows. Inserts replace rows by primary key, and the
 * table can be purged whole or only of soft-deleted rows. It also reports the newest timestamp and
 * streams the rows not marked deleted.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbAccountNotificationsSettings. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbAccountNotificationsSettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<DbAccountNotificationsSettings>)

    @Query("DELETE FROM DbAccountNotificationsSettings")
    fun clear()

    @Query("DELETE FROM DbAccountNotificationsSettings WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    /**
     * An empty table gives NULL, so the Maybe completes without a value.
     */
    @Query("SELECT MAX(timestamp) FROM DbAccountNotificationsSettings")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Rows marked isDeleted = 1 stay in the table until clearDeleted runs, so this filter is what
     * hides them in the meantime.
     */
    @Query("SELECT * FROM DbAccountNotificationsSettings WHERE isDeleted = 0")
    fun accountNotificationSettingsS(): Observable<List<DbAccountNotificationsSettings>>
}
