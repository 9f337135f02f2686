/*
 * Stores goals and streams the non-deleted ones, alongside batch upsert, purge and the newest
 * timestamp.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbGoal

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbGoal. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbGoalDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbGoal>)

    @Query("DELETE FROM DbGoal")
    fun clear()

    /**
     * Blocking; removes only flagged rows, whereas clear() removes them all.
     */
    @Query("DELETE FROM DbGoal WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Flagged rows also count toward the maximum, since there is no isDeleted filter; an empty
     * table yields no value.
     */
    @Query("SELECT MAX(timestamp) FROM DbGoal")
    fun loadMaxTimestamp(): Maybe<Long>

    // The latest goal comes first.
    @Query("SELECT * FROM DbGoal WHERE isDeleted = 0 ORDER BY startDate DESC")
    fun goalS(): Observable<List<DbGoal>>
}
