/*
 * Stores timeline activities and streams them with the icon of the tracking service each one came
 * from. The list query filters by activity type and the second query picks one activity by id.
 * Both skip rows flagged deleted and re-emit when DbTrackingService changes.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbTimelineActivity
import com.talsatro.perfectgym.data.TimelineActivityDetails

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbTimelineActivity. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbTimelineActivityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbTimelineActivity>)

    @Query("DELETE FROM DbTimelineActivity")
    fun clear()

    @Query("DELETE FROM DbTimelineActivity WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbTimelineActivity")
    fun loadMaxTimestamp(): Maybe<Long>

    // The newest activity comes first.
    @Query("""SELECT DbTimelineActivity.*, DbTrackingService.iconUrl AS trackingServiceIconUrl FROM DbTimelineActivity
            LEFT JOIN DbTrackingService ON DbTrackingService.id = DbTimelineActivity.trackingServiceId
            WHERE DbTimelineActivity.isDeleted = 0
            AND DbTimelineActivity.activityType IN (:types) ORDER BY DbTimelineActivity.startDate DESC""")
    /**
     * The left join keeps activities that have no tracking service, with trackingServiceIconUrl
     * null. Only the listed types pass, so an empty list yields an empty result.
     */
    fun timelineActivityDetailsS(types: List<String>): Observable<List<TimelineActivityDetails>>

    /**
     * The list is empty when the id is unknown or the activity is flagged deleted.
     */
    @Query("""SELECT DbTimelineActivity.*, DbTrackingService.iconUrl AS trackingServiceIconUrl FROM DbTimelineActivity
            LEFT JOIN DbTrackingService ON DbTrackingService.id = DbTimelineActivity.trackingServiceId
            WHERE DbTimelineActivity.isDeleted = 0
            AND DbTimelineActivity.id = :activityId""")
    fun timelineActicityDetailsForIdS(activityId: Long): Observable<List<TimelineActivityDetails>>
}
