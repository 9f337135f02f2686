/*
 * Exposes Service.getTrackingServicesConnections as a (String, Long) function value that keeps the
 * Service given at construction.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceConnectionGoApiDto
import io.reactivex.Single

internal class GetTrackingServicesConnectionsReference(
    private val service: Service
): (String, Long) -> Single<ApiEnvelope<List<TrackingServiceConnectionGoApiDto>>> {

    override operator fun invoke(p1: String, p2: Long): Single<ApiEnvelope<List<TrackingServiceConnectionGoApiDto>>> {
        // Both arguments pass through in order, and the Single wrapping a list envelope is
        // returned unchanged.
        return service.getTrackingServicesConnections(p1, p2)
    }
}
