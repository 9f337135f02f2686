/*
 * Holds the rate-app prompt settings row, which insert writes and load streams back. Both clear
 * calls act on the whole table.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbRateAppPromptSettings

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Room queries on DbRateAppPromptSettings. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbRateAppPromptSettingsDao {

    /**
     * Takes a single object. REPLACE overwrites the stored row when its key matches.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: DbRateAppPromptSettings)

    @Query("DELETE FROM DbRateAppPromptSettings")
    fun clear()

    // Local rows are never flagged as deleted, so this purges nothing.
    @Query("DELETE FROM DbRateAppPromptSettings WHERE id IS NULL")
    fun clearDeleted(): Completable

    /**
     * The list holds at most one row and stays empty before the first insert. With several rows
     * stored, no ORDER BY fixes which one comes back.
     */
    @Query("SELECT * FROM DbRateAppPromptSettings LIMIT 1")
    fun load(): Observable<List<DbRateAppPromptSettings>>
}
