/*
 * Stores favourite trainers in the same way as favourite clubs and class types: batch upsert,
 * purge, newest timestamp and a live list.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbFavouriteTrainer

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbFavouriteTrainer. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbFavouriteTrainerDao {

    /**
     * Rows sharing a primary key with stored ones replace them; an empty list changes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<DbFavouriteTrainer>)

    @Query("DELETE FROM DbFavouriteTrainer")
    fun clear()

    @Query("DELETE FROM DbFavouriteTrainer WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * There is no isDeleted filter, so flagged rows also count toward the maximum; an empty table
     * gives no value.
     */
    @Query("SELECT MAX(timestamp) FROM DbFavouriteTrainer")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("SELECT * FROM DbFavouriteTrainer WHERE isDeleted = 0")
    fun favouriteTrainersS(): Observable<List<DbFavouriteTrainer>>
}
