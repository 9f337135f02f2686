/*
 * Stores statistic rows attached to timeline activities. They are streamed all together or for one
 * activityId, and flagged rows are hidden from both streams until clearDeleted removes them.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbTimelineActivityStat

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbTimelineActivityStat. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbTimelineActivityStatDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbTimelineActivityStat>)

    @Query("DELETE FROM DbTimelineActivityStat")
    fun clear()

    @Query("DELETE FROM DbTimelineActivityStat WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Flagged rows count as well. An empty table yields no value.
     */
    @Query("SELECT MAX(timestamp) FROM DbTimelineActivityStat")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("SELECT * FROM DbTimelineActivityStat WHERE isDeleted = 0")
    fun timelineActivityStatsS(): Observable<List<DbTimelineActivityStat>>

    /**
     * An activity with no live stats gives an empty list rather than an error.
     */
    @Query("SELECT * FROM DbTimelineActivityStat WHERE activityId = :activityId AND isDeleted = 0")
    fun timelineActivityStatsForActivityS(activityId: Long): Observable<List<DbTimelineActivityStat>>
}
