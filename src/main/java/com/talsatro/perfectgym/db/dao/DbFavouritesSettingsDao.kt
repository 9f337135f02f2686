/*
 * Holds the favourites-settings row, written one object at a time and read back as a live single
 * value.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbFavouritesSettings

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Room queries on DbFavouritesSettings. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbFavouritesSettingsDao {

    /**
     * Takes one object, not a list; a row with the same primary key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: DbFavouritesSettings)

    @Query("DELETE FROM DbFavouritesSettings")
    fun clear()

    // Local rows are never flagged as deleted, so this purges nothing.
    @Query("DELETE FROM DbFavouritesSettings WHERE id IS NULL")
    fun clearDeleted(): Completable

    /**
     * Room's Observable emits nothing while the table is empty. With no ORDER BY, the row returned
     * when several exist is whichever one SQLite reads first.
     */
    @Query("SELECT * FROM DbFavouritesSettings LIMIT 1")
    fun load(): Observable<DbFavouritesSettings>
}
