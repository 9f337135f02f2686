/*
 * Caches banners per company. The timestamp query and the live read are scoped by companyId, while
 * insert and both purges act on every company at once.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbBanner

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbBanner. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbBannerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbBanner>)

    @Query("DELETE FROM DbBanner")
    fun clear()

    // Banners have no deleted flag; a disabled banner is never shown, so it is the one purged.
    @Query("DELETE FROM DbBanner WHERE isEnabled = 0")
    fun clearDeleted(): Completable

    /**
     * Scoped to one company, so each company's banners sync from that company's own newest
     * timestamp; a company with no rows gives an empty Maybe.
     */
    @Query("SELECT MAX(timestamp) FROM DbBanner WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    @Query("SELECT * FROM DbBanner WHERE companyId = :companyId AND isEnabled = 1")
    fun loadBanner(companyId: Long): Observable<List<DbBanner>>
}
