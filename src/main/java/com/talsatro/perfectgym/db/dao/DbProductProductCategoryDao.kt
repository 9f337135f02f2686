/*
 * Stores links between products and categories, with no read query other than the newest
 * timestamp. Writes block the caller, and flagged rows wait for clearDeleted.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbProductProductCategory

import io.reactivex.Maybe

/**
 * Room queries on DbProductProductCategory. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbProductProductCategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbProductProductCategory>)

    @Query("DELETE FROM DbProductProductCategory")
    fun clear()

    @Query("DELETE FROM DbProductProductCategory WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Flagged rows count as well. An empty table yields no value.
     */
    @Query("SELECT MAX(timestamp) FROM DbProductProductCategory")
    fun loadMaxTimestamp(): Maybe<Long>
}
