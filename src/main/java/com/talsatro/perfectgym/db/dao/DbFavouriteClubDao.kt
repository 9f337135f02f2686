/*
 * Keeps favourite clubs, with batch upsert, purge, newest timestamp and a live list of the current
 * ones.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbFavouriteClub

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbFavouriteClub. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbFavouriteClubDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<DbFavouriteClub>)

    /**
     * Empties the table whatever the rows' isDeleted value.
     */
    @Query("DELETE FROM DbFavouriteClub")
    fun clear()

    @Query("DELETE FROM DbFavouriteClub WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbFavouriteClub")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Emits an empty list when there are no favourites; rows come in no set order.
     */
    @Query("SELECT * FROM DbFavouriteClub WHERE isDeleted = 0")
    fun favouriteClubsS(): Observable<List<DbFavouriteClub>>
}
