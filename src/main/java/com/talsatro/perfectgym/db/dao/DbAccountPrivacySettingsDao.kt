/*
 * Holds the privacy settings rows, with the same upsert, purge, timestamp and live-read operations
 * as the other account tables.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbAccountPrivacySettings

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbAccountPrivacySettings. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbAccountPrivacySettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<DbAccountPrivacySettings>)

    @Query("DELETE FROM DbAccountPrivacySettings")
    fun clear()

    /**
     * Returns a Completable, so the delete runs only when it is subscribed to, whereas clear runs
     * at once on the calling thread.
     */
    @Query("DELETE FROM DbAccountPrivacySettings WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    @Query("SELECT MAX(timestamp) FROM DbAccountPrivacySettings")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Emits the full list of live rows again whenever DbAccountPrivacySettings changes.
     */
    @Query("SELECT * FROM DbAccountPrivacySettings WHERE isDeleted = 0")
    fun privacySettingsS(): Observable<List<DbAccountPrivacySettings>>
}
