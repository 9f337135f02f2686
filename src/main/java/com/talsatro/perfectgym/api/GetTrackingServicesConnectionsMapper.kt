/*
 * Stateless singleton function that turns one TrackingServiceConnectionGoApiDto into a
 * DbTrackingServiceConnection via asTrackingServiceConnection. It holds no state, so one instance
 * serves all callers.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbTrackingServiceConnection
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceConnectionGoApiDto

internal object GetTrackingServicesConnectionsMapper: (TrackingServiceConnectionGoApiDto) -> DbTrackingServiceConnection {
    override operator fun invoke(p1: TrackingServiceConnectionGoApiDto): DbTrackingServiceConnection {
        return p1.asTrackingServiceConnection()
    }
}
