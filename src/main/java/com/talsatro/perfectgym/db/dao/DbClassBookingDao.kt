/*
 * Stores the account's class bookings, with upsert, purge and timestamp operations, a live read of
 * the bookings not marked deleted, and a one-shot check for whether an id exists.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassBooking

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Room queries on DbClassBooking. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClassBookingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbClassBooking>)

    @Query("DELETE FROM DbClassBooking")
    fun clear()

    @Query("DELETE FROM DbClassBooking WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    @Query("SELECT MAX(timestamp) FROM DbClassBooking")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("SELECT * FROM DbClassBooking WHERE isDeleted = 0")
    fun classBookingsS(): Observable<List<DbClassBooking>>

    /**
     * EXISTS yields 0 or 1, which Room maps to the Boolean. The check ignores isDeleted, so a
     * soft-deleted booking still counts until clearDeleted removes it. Single emits once and does
     * not follow later changes.
     */
    @Query("SELECT EXISTS(SELECT id FROM DbClassBooking WHERE id = :bookingId)")
    fun bookingExists(bookingId: Long): Single<Boolean>
}
