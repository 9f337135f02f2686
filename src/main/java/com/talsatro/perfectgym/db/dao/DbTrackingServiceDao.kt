/*
 * Stores tracking services and streams them with a note of whether each has a live connection. It
 * gives either the list of all services or one service by id. Both queries join
 * DbTrackingServiceConnection, so a change to the connections re-emits both streams.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbTrackingService
import com.talsatro.perfectgym.data.TrackingService

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbTrackingService. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbTrackingServiceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbTrackingService>)

    @Query("DELETE FROM DbTrackingService")
    fun clear()

    @Query("DELETE FROM DbTrackingService WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbTrackingService")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * The connection filters sit in the ON clause, not in WHERE, so a service without a live
     * connection still appears, with connectionId null. A service with two live connections
     * appears twice, once per connection id.
     */
    @Query("""SELECT DbTrackingService.id AS id, DbTrackingService.type AS type, DbTrackingService.description AS description,
            DbTrackingService.color AS color, DbTrackingService.iconUrl AS iconUrl, DbTrackingService.logoUrl AS logoUrl,
            DbTrackingService.authMethod AS authMethod, DbTrackingService.authUrl AS authUrl,
            DbTrackingService.redirectUrl AS redirectUrl, DbTrackingServiceConnection.id AS connectionId
            FROM DbTrackingService
            LEFT JOIN DbTrackingServiceConnection ON DbTrackingServiceConnection.trackingServiceId = DbTrackingService.id
            AND DbTrackingServiceConnection.isConnected = 1 AND DbTrackingServiceConnection.isDeleted = 0
            WHERE DbTrackingService.isDeleted = 0""")
    fun trackingServicesS(): Observable<List<TrackingService>>

    /**
     * The result is a single object rather than a list, so Room emits nothing while no live
     * service has this id. When several rows match, the first is used.
     */
    @Query("""SELECT DbTrackingService.id AS id, DbTrackingService.type AS type, DbTrackingService.description AS description,
            DbTrackingService.color AS color, DbTrackingService.iconUrl AS iconUrl, DbTrackingService.logoUrl AS logoUrl,
            DbTrackingService.authMethod AS authMethod, DbTrackingService.authUrl AS authUrl,
            DbTrackingService.redirectUrl AS redirectUrl, DbTrackingServiceConnection.id AS connectionId
            FROM DbTrackingService
            LEFT JOIN DbTrackingServiceConnection ON DbTrackingServiceConnection.trackingServiceId = DbTrackingService.id
            AND DbTrackingServiceConnection.isConnected = 1 AND DbTrackingServiceConnection.isDeleted = 0
            WHERE DbTrackingService.isDeleted = 0
            AND DbTrackingService.id = :trackingServiceId""")
    fun trackingServiceForIdS(trackingServiceId: Long): Observable<TrackingService>
}
