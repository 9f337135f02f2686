/*
 * Stores exceptions to the regular opening hours per club. They are kept apart from DbOpeningHours
 * and read through their own stream.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbOpeningHoursExceptions. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbOpeningHoursExceptionsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbOpeningHoursExceptions>)

    @Query("DELETE FROM DbOpeningHoursExceptions")
    fun clear()

    @Query("DELETE FROM DbOpeningHoursExceptions WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Only rows of the given company count; a company with no rows gives no value rather than
     * zero.
     */
    @Query("SELECT MAX(timestamp) FROM DbOpeningHoursExceptions WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * Emits the club's non-deleted exceptions in no set order, and an empty list when the club has
     * none.
     */
    @Query("SELECT * FROM DbOpeningHoursExceptions WHERE clubId = :clubId AND isDeleted = 0")
    fun openingHoursExceptionsS(clubId: Long): Observable<List<DbOpeningHoursExceptions>>
}
