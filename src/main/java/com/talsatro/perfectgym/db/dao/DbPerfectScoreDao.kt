/*
 * Stores PerfectScore rows, with a batch upsert, a full clear and an unfiltered live list; there
 * is no timestamp query.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbPerfectScore

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Room queries on DbPerfectScore. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbPerfectScoreDao {

    /**
     * Rows with a stored primary key are replaced; runs synchronously on the calling thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbPerfectScore>)

    @Query("DELETE FROM DbPerfectScore")
    fun clear()

    // Local rows are never flagged as deleted, so this purges nothing.
    @Query("DELETE FROM DbPerfectScore WHERE id IS NULL")
    fun clearDeleted(): Completable

    /**
     * There is no isDeleted or ORDER BY clause, so every stored row is emitted in no set order.
     */
    @Query("SELECT * FROM DbPerfectScore")
    fun perfectScoresS(): Observable<List<DbPerfectScore>>
}
