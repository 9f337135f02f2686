/*
 * Stores club contacts, written in batches and read per club as a live list.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbContact

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbContact. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbContactDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbContact>)

    @Query("DELETE FROM DbContact")
    fun clear()

    @Query("DELETE FROM DbContact WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Limited to companyId: with rows of company 2 at 50 and company 3 at 90, loadMaxTimestamp(2)
     * gives 50.
     */
    @Query("SELECT MAX(timestamp) FROM DbContact WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * Emits an empty list when the club has no contacts, and emits again on every change to the
     * table.
     */
    @Query("SELECT * FROM DbContact WHERE clubId = :clubId AND isDeleted = 0")
    fun contactS(clubId: Long): Observable<List<DbContact>>
}
