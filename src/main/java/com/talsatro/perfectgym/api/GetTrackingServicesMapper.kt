/*
 * Stateless singleton function that maps one TrackingServiceGoApiDto to a DbTrackingService
 * through its asTrackingService extension, usable as a function value.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbTrackingService
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceGoApiDto

internal object GetTrackingServicesMapper: (TrackingServiceGoApiDto) -> DbTrackingService {
    override operator fun invoke(p1: TrackingServiceGoApiDto): DbTrackingService {
        return p1.asTrackingService()
    }
}
