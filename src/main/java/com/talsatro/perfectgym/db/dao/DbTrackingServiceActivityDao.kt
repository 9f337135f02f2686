/*
 * Stores tracking service activity rows. Writes block the caller, and the newest timestamp is the
 * only read offered.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbTrackingServiceActivity

import io.reactivex.Maybe

/**
 * Room queries on DbTrackingServiceActivity. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbTrackingServiceActivityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbTrackingServiceActivity>)

    @Query("DELETE FROM DbTrackingServiceActivity")
    fun clear()

    @Query("DELETE FROM DbTrackingServiceActivity WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Includes flagged rows. An empty table completes the Maybe without a value.
     */
    @Query("SELECT MAX(timestamp) FROM DbTrackingServiceActivity")
    fun loadMaxTimestamp(): Maybe<Long>
}
