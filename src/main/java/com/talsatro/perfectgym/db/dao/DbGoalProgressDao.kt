/*
 * Keeps the progress entries of goals and streams them in iteration order, with the usual write,
 * purge and timestamp queries.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbGoalProgress

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbGoalProgress. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbGoalProgressDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbGoalProgress>)

    @Query("DELETE FROM DbGoalProgress")
    fun clear()

    @Query("DELETE FROM DbGoalProgress WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbGoalProgress")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Sorted ascending by iteration. Progress of all goals is mixed in one list, and entries with
     * equal iteration come in no set order.
     */
    @Query("SELECT * FROM DbGoalProgress WHERE isDeleted = 0 ORDER BY iteration")
    fun goalProgressesS(): Observable<List<DbGoalProgress>>
}
