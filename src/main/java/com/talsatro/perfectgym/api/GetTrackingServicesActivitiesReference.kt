/*
 * Exposes Service.getTrackingServicesActivities as a (String, Long) function value bound to the
 * Service given at construction.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceActivityGoApiDto
import io.reactivex.Single

internal class GetTrackingServicesActivitiesReference(
    private val service: Service
): (String, Long) -> Single<ApiEnvelope<List<TrackingServiceActivityGoApiDto>>> {

    override operator fun invoke(p1: String, p2: Long): Single<ApiEnvelope<List<TrackingServiceActivityGoApiDto>>> {
        // Arguments keep their order, and the Single, which wraps the envelope around a list, is
        // returned as the Service gives it.
        return service.getTrackingServicesActivities(p1, p2)
    }
}
