/*
 * Keeps rating summaries of class types, with only write, purge and newest-timestamp queries.
 * There is no clear(), so rows leave only through clearDeleted.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary

import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Room queries on DbClassesTypesRatingSummary. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClassesTypesRatingSummaryDao {

    /**
     * Replaces any row with the same primary key; an empty list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbClassesTypesRatingSummary>)

    /**
     * Nothing is deleted until the returned Completable is subscribed, so a caller that never
     * subscribes purges nothing.
     */
    @Query("DELETE FROM DbClassesTypesRatingSummary WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    @Query("SELECT MAX(timestamp) FROM DbClassesTypesRatingSummary")
    fun loadMaxTimestamp(): Maybe<Long>
}
