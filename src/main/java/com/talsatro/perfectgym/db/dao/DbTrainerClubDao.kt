/*
 * Stores the clubs each trainer works in. These rows are read through the join in
 * DbTrainerDao.trainersInClubS.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbTrainerClub

import io.reactivex.Maybe

/**
 * Room queries on DbTrainerClub. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbTrainerClubDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbTrainerClub>)

    @Query("DELETE FROM DbTrainerClub")
    fun clear()

    @Query("DELETE FROM DbTrainerClub WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * The maximum is scoped to one company, while clear and clearDeleted act on every company. A
     * company with no rows gives an empty Maybe.
     */
    @Query("SELECT MAX(timestamp) FROM DbTrainerClub WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>
}
