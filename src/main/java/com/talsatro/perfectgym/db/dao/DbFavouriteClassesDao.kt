/*
 * Stores favourite class types in the DbFavouriteClassType table, with batch upsert, purge, newest
 * timestamp and a live list of the current favourites.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbFavouriteClassType

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbFavouriteClassType. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbFavouriteClassesDao {

    /**
     * Named insert but takes a whole list; rows with a known primary key are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<DbFavouriteClassType>)

    @Query("DELETE FROM DbFavouriteClassType")
    fun clear()

    @Query("DELETE FROM DbFavouriteClassType WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbFavouriteClassType")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * There is no filter by company or club, so every non-deleted favourite is emitted.
     */
    @Query("SELECT * FROM DbFavouriteClassType WHERE isDeleted = 0")
    fun favouriteClassesS(): Observable<List<DbFavouriteClassType>>
}
