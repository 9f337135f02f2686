/*
 * Holds the links between class types and tags that DbClassesTagDao.classesTagsForPeriodS joins
 * through. Only writes, purges and the newest timestamp are offered here.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesTypeTag

import io.reactivex.Maybe

/**
 * Room queries on DbClassesTypeTag. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClassesTypeTagDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbClassesTypeTag>)

    @Query("DELETE FROM DbClassesTypeTag")
    fun clear()

    /**
     * A blocking call, unlike DbClassesTagDao.clearDeleted, which waits for a subscription.
     */
    @Query("DELETE FROM DbClassesTypeTag WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * An empty table gives no value rather than zero.
     */
    @Query("SELECT MAX(timestamp) FROM DbClassesTypeTag")
    fun loadMaxTimestamp(): Maybe<Long>
}
