/*
 * Stores opening hours per club; rows are written in company-wide batches and read per club.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbOpeningHours

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbOpeningHours. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbOpeningHoursDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbOpeningHours>)

    @Query("DELETE FROM DbOpeningHours")
    fun clear()

    @Query("DELETE FROM DbOpeningHours WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Only rows of the given company are counted; no match gives no value.
     */
    @Query("SELECT MAX(timestamp) FROM DbOpeningHours WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * Every non-deleted row for the club is emitted in no set order; a club with no rows gives an
     * empty list.
     */
    @Query("SELECT * FROM DbOpeningHours WHERE clubId = :clubId AND isDeleted = 0")
    fun openingHoursS(clubId: Long): Observable<List<DbOpeningHours>>
}
