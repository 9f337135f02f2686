/*
 * Exposes Service.getTrackingServices as a (String, Long) function value bound to the Service
 * given at construction.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceGoApiDto
import io.reactivex.Single

internal class GetTrackingServicesReference(
    private val service: Service
): (String, Long) -> Single<ApiEnvelope<List<TrackingServiceGoApiDto>>> {

    override operator fun invoke(p1: String, p2: Long): Single<ApiEnvelope<List<TrackingServiceGoApiDto>>> {
        // Arguments go through in order, and the Service's Single is returned as is.
        return service.getTrackingServices(p1, p2)
    }
}
