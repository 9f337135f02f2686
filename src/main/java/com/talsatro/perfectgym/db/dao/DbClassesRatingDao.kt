/*
 * Stores class ratings with write-side operations and the newest timestamp only; no query here
 * reads the ratings back.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesRating

import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Room queries on DbClassesRating. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClassesRatingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbClassesRating>)

    @Query("DELETE FROM DbClassesRating")
    fun clear()

    @Query("DELETE FROM DbClassesRating WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    /**
     * An empty table makes MAX return NULL, so the Maybe completes without emitting.
     */
    @Query("SELECT MAX(timestamp) FROM DbClassesRating")
    fun loadMaxTimestamp(): Maybe<Long>
}
