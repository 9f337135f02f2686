/*
 * Keeps contract charges, with one live read of all non-deleted rows; none of the queries filter
 * by company or club.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbContractCharge

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbContractCharge. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbContractChargeDao {

    /**
     * A row with the same key is replaced whole, so fields absent from the new row are not merged
     * in from the old one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbContractCharge>)

    @Query("DELETE FROM DbContractCharge")
    fun clear()

    /**
     * Runs synchronously, so Room refuses a call made on the main thread unless the database
     * allows it.
     */
    @Query("DELETE FROM DbContractCharge WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbContractCharge")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("SELECT * FROM DbContractCharge WHERE isDeleted = 0")
    fun contractChargesS(): Observable<List<DbContractCharge>>
}
