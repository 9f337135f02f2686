/*
 * Stores club equipment, written in batches and read per club.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbEquipment

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbEquipment. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbEquipmentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbEquipment>)

    @Query("DELETE FROM DbEquipment")
    fun clear()

    @Query("DELETE FROM DbEquipment WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Reads the newest timestamp for one company only; when no rows match, MAX is NULL and no
     * value is emitted.
     */
    @Query("SELECT MAX(timestamp) FROM DbEquipment WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * A club with no equipment emits an empty list. Flagged rows stay hidden here even before
     * clearDeleted removes them.
     */
    @Query("SELECT * FROM DbEquipment WHERE clubId = :clubId AND isDeleted = 0")
    fun equipmentS(clubId: Long): Observable<List<DbEquipment>>
}
