/*
 * Keeps feature settings, with batch upsert, deferred purge, newest timestamp and a live list of
 * the rows not flagged deleted.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbFeatureSetting

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbFeatureSetting. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbFeatureSettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbFeatureSetting>)

    @Query("DELETE FROM DbFeatureSetting")
    fun clear()

    /**
     * Deferred until the Completable is subscribed; until then, flagged rows remain visible to
     * queries that do not filter them out.
     */
    @Query("DELETE FROM DbFeatureSetting WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    @Query("SELECT MAX(timestamp) FROM DbFeatureSetting")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * A table-wide list, not split by company or club, in no set order.
     */
    @Query("SELECT * FROM DbFeatureSetting WHERE isDeleted = 0")
    fun featureSettingsS(): Observable<List<DbFeatureSetting>>
}
