/*
 * Gives access to the stored account rows: bulk upsert, a full or soft-deleted purge, the newest
 * timestamp, and a live read of the current account.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbAccount

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbAccount. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbAccountDao {

    /**
     * REPLACE overwrites any row with the same primary key, so re-inserting synced items updates
     * them instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbAccount>)

    @Query("DELETE FROM DbAccount")
    fun clear()

    @Query("DELETE FROM DbAccount WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    /**
     * MAX over an empty table yields NULL, so the Maybe completes without a value rather than
     * emitting 0.
     */
    @Query("SELECT MAX(timestamp) FROM DbAccount")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * LIMIT 1 keeps the list at zero or one account, and an empty list means no live account is
     * stored.
     */
    @Query("SELECT * FROM DbAccount WHERE isDeleted = 0 LIMIT 1")
    fun loadUserAccount(): Observable<List<DbAccount>>
}
