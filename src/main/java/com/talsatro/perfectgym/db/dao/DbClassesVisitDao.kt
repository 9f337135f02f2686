/*
 * Stores class visits and finds those still awaiting a rating by checking DbClassesRating. Writes
 * and purges follow the same pattern as the other tables, and the unrated list re-emits whenever
 * either of the two tables changes.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesVisit

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbClassesVisit. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClassesVisitDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbClassesVisit>)

    @Query("DELETE FROM DbClassesVisit")
    fun clear()

    @Query("DELETE FROM DbClassesVisit WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    @Query("SELECT MAX(timestamp) FROM DbClassesVisit")
    fun loadMaxTimestamp(): Maybe<Long>

    // Visits that have no rating yet.
    @Query("""SELECT DbClassesVisit.* FROM DbClassesVisit
            LEFT JOIN DbClassesRating ON DbClassesRating.classVisitId = DbClassesVisit.id AND DbClassesRating.isDeleted = 0
            WHERE DbClassesRating.id IS NULL AND DbClassesVisit.isDeleted = 0""")
    /**
     * The isDeleted check sits in the ON clause, so a visit whose only rating is flagged deleted
     * still counts as unrated. Moving that check to WHERE would return nothing, since isDeleted is
     * NULL on unmatched rows.
     */
    fun loadUnratedClassesVisits(): Observable<List<DbClassesVisit>>
}
