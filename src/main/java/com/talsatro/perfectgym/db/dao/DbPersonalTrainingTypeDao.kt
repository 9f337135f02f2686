/*
 * Keeps personal training types per company, with both the newest timestamp and the live list
 * scoped by companyId.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbPersonalTrainingType

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbPersonalTrainingType. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbPersonalTrainingTypeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbPersonalTrainingType>)

    @Query("DELETE FROM DbPersonalTrainingType")
    fun clear()

    @Query("DELETE FROM DbPersonalTrainingType WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Company-scoped: with rows of company 4 at 10 and 40 and company 6 at 70, loadMaxTimestamp(4)
     * gives 40.
     */
    @Query("SELECT MAX(timestamp) FROM DbPersonalTrainingType WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * Another company's types never appear, and an unknown companyId gives an empty list.
     */
    @Query("SELECT * FROM DbPersonalTrainingType WHERE companyId = :companyId AND isDeleted = 0")
    fun personalTrainingTypeS(companyId: Long): Observable<List<DbPersonalTrainingType>>
}
