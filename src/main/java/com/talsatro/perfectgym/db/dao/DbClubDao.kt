/*
 * Serves club rows in several forms: all clubs, clubs shown on a map, and single clubs by id.
 * Single-club reads return lists, so a missing id yields an empty list instead of no emission.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClub

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbClub. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClubDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbClub>)

    @Query("DELETE FROM DbClub")
    fun clear()

    @Query("DELETE FROM DbClub WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    @Query("SELECT MAX(timestamp) FROM DbClub")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Unlike clubByIdS, this does not filter on isDeleted, so a flagged club is still returned
     * until clearDeleted runs.
     */
    @Query("SELECT * FROM DbClub WHERE id = :clubId")
    fun load(clubId: Long): Observable<List<DbClub>>

    @Query("SELECT * FROM DbClub WHERE isDeleted = 0")
    fun clubsS(): Observable<List<DbClub>>

    /**
     * Adds isHidden = 0 on top of the deletion filter, so a club with isHidden 1 stays in clubsS
     * but not here.
     */
    @Query("SELECT * FROM DbClub WHERE isDeleted = 0 AND isHidden = 0")
    fun clubsVisibleOnMapS(): Observable<List<DbClub>>

    @Query("SELECT * FROM DbClub WHERE id = :clubId AND isDeleted = 0")
    fun clubByIdS(clubId: Long): Observable<List<DbClub>>
}
