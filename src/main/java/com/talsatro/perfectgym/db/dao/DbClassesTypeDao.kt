/*
 * Stores class types per company: batches are upserted, soft-deleted rows are purged on demand,
 * and the newest timestamp is read per company.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesType

import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Room queries on DbClassesType. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClassesTypeDao {

    /**
     * An incoming row with an existing primary key overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbClassesType>)

    @Query("DELETE FROM DbClassesType")
    fun clear()

    @Query("DELETE FROM DbClassesType WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    /**
     * The maximum is scoped to one company. With timestamps 100 and 200 for company 5 and 300 for
     * company 7, loadMaxTimestamp(5) gives 200.
     */
    @Query("SELECT MAX(timestamp) FROM DbClassesType WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>
}
