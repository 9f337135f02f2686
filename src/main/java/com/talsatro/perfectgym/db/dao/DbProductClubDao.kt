/*
 * Records which products each club sells and at what price;
 * DbProductDao.loadAvailableProductsWithCategories reads it through a join.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbProductClub

import io.reactivex.Maybe

/**
 * Room queries on DbProductClub. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbProductClubDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbProductClub>)

    @Query("DELETE FROM DbProductClub")
    fun clear()

    /**
     * Blocking; until it runs, flagged rows are still skipped by the join's isDeleted check.
     */
    @Query("DELETE FROM DbProductClub WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbProductClub")
    fun loadMaxTimestamp(): Maybe<Long>
}
