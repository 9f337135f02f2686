/*
 * Keeps the per-activity tracking switches and reads them joined with DbTrackingServiceActivity to
 * get each activity's type and tracking service. Both streams share the same projection and joins,
 * and the second only adds a filter on the tracking service id. Both emit again when either table
 * changes.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.DbActivityConfiguration

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbActivityConfiguration. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbActivityConfigurationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbActivityConfiguration>)

    @Query("DELETE FROM DbActivityConfiguration")
    fun clear()

    @Query("DELETE FROM DbActivityConfiguration WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    @Query("SELECT MAX(timestamp) FROM DbActivityConfiguration")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("""SELECT DbActivityConfiguration.id AS id, DbTrackingServiceActivity.activityType AS type,
            DbActivityConfiguration.isTurnedOn AS isTurnedOn, DbTrackingServiceActivity.trackingServiceId AS trackingServiceId,
            DbActivityConfiguration.trackingServiceActivityId AS trackingServiceActivityId
            FROM DbActivityConfiguration
            JOIN DbTrackingServiceActivity ON DbTrackingServiceActivity.id = DbActivityConfiguration.trackingServiceActivityId
            AND DbTrackingServiceActivity.isDeleted = 0
            WHERE DbActivityConfiguration.isDeleted = 0""")
    /**
     * The inner JOIN drops a configuration whose tracking-service activity is missing or
     * soft-deleted, even when the configuration's own row is live. activityType is renamed to type
     * to fill ActivityConfiguration.
     */
    fun activitiesConfigurationsS(): Observable<List<ActivityConfiguration>>

    @Query("""SELECT DbActivityConfiguration.id AS id, DbTrackingServiceActivity.activityType AS type,
            DbActivityConfiguration.isTurnedOn AS isTurnedOn, DbTrackingServiceActivity.trackingServiceId AS trackingServiceId,
            DbActivityConfiguration.trackingServiceActivityId AS trackingServiceActivityId
            FROM DbActivityConfiguration
            JOIN DbTrackingServiceActivity ON DbTrackingServiceActivity.id = DbActivityConfiguration.trackingServiceActivityId
            AND DbTrackingServiceActivity.isDeleted = 0
            WHERE DbActivityConfiguration.isDeleted = 0
            AND DbTrackingServiceActivity.trackingServiceId = :trackingServiceId""")
    /**
     * Gives the same rows as activitiesConfigurationsS limited to one tracking service. With
     * configurations for services 1 and 2, passing 2 emits only those of service 2, and an unknown
     * id emits an empty list. Any change to the projection above must be repeated here.
     */
    fun activitiesConfigurationsForTrackingServiceIdS(trackingServiceId: Long): Observable<List<ActivityConfiguration>>
}
