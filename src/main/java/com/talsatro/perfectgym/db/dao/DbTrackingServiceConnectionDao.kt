/*
 * Stores tracking service connections. Their rows fill connectionId in the DbTrackingServiceDao
 * queries, which count a connection when isConnected is 1 and it is not flagged deleted.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbTrackingServiceConnection

import io.reactivex.Maybe

/**
 * Room queries on DbTrackingServiceConnection. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbTrackingServiceConnectionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbTrackingServiceConnection>)

    @Query("DELETE FROM DbTrackingServiceConnection")
    fun clear()

    @Query("DELETE FROM DbTrackingServiceConnection WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Flagged rows count. An empty table yields no value.
     */
    @Query("SELECT MAX(timestamp) FROM DbTrackingServiceConnection")
    fun loadMaxTimestamp(): Maybe<Long>
}
