/*
 * Holds per-club limits, written in company-wide batches and read per club as a live list.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClubLimit

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbClubLimit. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClubLimitDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbClubLimit>)

    @Query("DELETE FROM DbClubLimit")
    fun clear()

    @Query("DELETE FROM DbClubLimit WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    /**
     * The newest timestamp is scoped to one company; rows of other companies never raise it, and
     * no matching rows gives no value.
     */
    @Query("SELECT MAX(timestamp) FROM DbClubLimit WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * A club may hold several limit rows; all non-deleted ones are emitted in no set order, and a
     * club with none gives an empty list.
     */
    @Query("SELECT * FROM DbClubLimit WHERE clubId = :clubId AND isDeleted = 0")
    fun clubLimitS(clubId: Long): Observable<List<DbClubLimit>>
}
