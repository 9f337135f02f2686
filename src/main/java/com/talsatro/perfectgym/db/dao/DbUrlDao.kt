/*
 * Stores URLs that belong to clubs and companies, written in batches and read per club.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbUrl

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbUrl. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbUrlDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbUrl>)

    @Query("DELETE FROM DbUrl")
    fun clear()

    @Query("DELETE FROM DbUrl WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Scoped by company, while urlS reads by club.
     */
    @Query("SELECT MAX(timestamp) FROM DbUrl WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * Emits an empty list when the club has no live URLs.
     */
    @Query("SELECT * FROM DbUrl WHERE clubId = :clubId AND isDeleted = 0")
    fun urlS(clubId: Long): Observable<List<DbUrl>>
}
