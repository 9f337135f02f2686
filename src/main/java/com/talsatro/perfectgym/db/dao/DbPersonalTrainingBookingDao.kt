/*
 * Stores personal training bookings, streams the current ones by start time, and can drop bookings
 * that ended before a given point. clearOutdated ignores isDeleted and takes its threshold as a
 * string, which must use the same format as endDate for the text comparison to follow time order.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbPersonalTrainingBooking. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbPersonalTrainingBookingDao {

    /**
     * Takes a list despite its name; bookings with a known primary key are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<DbPersonalTrainingBooking>)

    @Query("DELETE FROM DbPersonalTrainingBooking")
    fun clear()

    @Query("DELETE FROM DbPersonalTrainingBooking WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Flagged bookings also count toward the maximum; an empty table gives no value.
     */
    @Query("SELECT MAX(timestamp) FROM DbPersonalTrainingBooking")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Sorted ascending by startDate, so the earliest booking comes first.
     */
    @Query("SELECT * FROM DbPersonalTrainingBooking WHERE isDeleted = 0 ORDER BY startDate")
    fun personalTrainingsS(): Observable<List<DbPersonalTrainingBooking>>

    // Removes the trainings that ended before the threshold; dates compare as text.
    @Query("DELETE FROM DbPersonalTrainingBooking WHERE endDate < :threshold")
    fun clearOutdated(threshold: String)
}
