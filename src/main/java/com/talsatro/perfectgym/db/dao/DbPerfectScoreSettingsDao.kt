/*
 * Holds PerfectScore settings, written one object at a time and read back as a live list.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbPerfectScoreSettings

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Room queries on DbPerfectScoreSettings. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbPerfectScoreSettingsDao {

    /**
     * A single object, not a list; an existing row with the same primary key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: DbPerfectScoreSettings)

    @Query("DELETE FROM DbPerfectScoreSettings")
    fun clear()

    // Local rows are never flagged as deleted, so this purges nothing.
    @Query("DELETE FROM DbPerfectScoreSettings WHERE id IS NULL")
    fun clearDeleted(): Completable

    /**
     * Unlike DbFavouritesSettingsDao.load, this returns a list, so an empty table emits an empty
     * list instead of nothing.
     */
    @Query("SELECT * FROM DbPerfectScoreSettings")
    fun perfectScoreSettingsS(): Observable<List<DbPerfectScoreSettings>>
}
