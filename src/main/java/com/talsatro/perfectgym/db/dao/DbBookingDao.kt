/*
 * Room access to the bookings table: bulk upsert, a whole-table read, an existence check by id,
 * and deletes of either rows flagged deleted or every row.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbBooking

import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface DbBookingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(bookings: List<DbBooking>)

    /**
     * COALESCE makes an empty table yield 0 instead of NULL, so the Maybe still emits a value for
     * an empty table.
     */
    @Query("SELECT COALESCE(MAX(modificationTimeStamp), 0) FROM bookings")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("SELECT * FROM bookings")
    fun loadAll(): Maybe<List<DbBooking>>

    @Query("SELECT EXISTS(SELECT bookingId FROM bookings WHERE bookingId = :bookingId)")
    fun bookingExists(bookingId: Long): Single<Boolean>

    @Query("DELETE FROM bookings WHERE deleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM bookings")
    fun clear()
}
