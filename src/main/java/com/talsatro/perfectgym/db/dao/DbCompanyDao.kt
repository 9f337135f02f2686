/*
 * Holds companies, with the usual batch upsert, purge and newest-timestamp reads, plus a live list
 * of the companies not flagged deleted.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbCompany

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbCompany. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbCompanyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbCompany>)

    @Query("DELETE FROM DbCompany")
    fun clear()

    /**
     * A blocking call that deletes only rows with isDeleted set, whereas clear() empties the whole
     * table.
     */
    @Query("DELETE FROM DbCompany WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbCompany")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * No ORDER BY is given, so the list comes in whatever order SQLite reads it.
     */
    @Query("SELECT * FROM DbCompany WHERE isDeleted = 0")
    fun loadAllO(): Observable<List<DbCompany>>
}
