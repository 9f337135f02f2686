/*
 * Keeps PerfectScore levels, with batch upsert, blocking purge, newest timestamp and a live list
 * of the levels not flagged deleted.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbPerfectScoreLevel

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbPerfectScoreLevel. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbPerfectScoreLevelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbPerfectScoreLevel>)

    @Query("DELETE FROM DbPerfectScoreLevel")
    fun clear()

    /**
     * Synchronous, unlike the Completable purge of DbPerfectScoreDao.
     */
    @Query("DELETE FROM DbPerfectScoreLevel WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbPerfectScoreLevel")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Emits the non-deleted levels in no set order, and an empty list when there are none.
     */
    @Query("SELECT * FROM DbPerfectScoreLevel WHERE isDeleted = 0")
    fun perfectScoreLevelS(): Observable<List<DbPerfectScoreLevel>>
}
