/*
 * Stateless singleton function that maps one TrackingServiceActivityGoApiDto to a
 * DbTrackingServiceActivity through its asTrackingServiceActivity extension. Since it holds no
 * state, one instance serves every caller.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbTrackingServiceActivity
import com.talsatro.perfectgym.entitiesendpoint.responses.TrackingServiceActivityGoApiDto

internal object GetTrackingServicesActivitiesMapper: (TrackingServiceActivityGoApiDto) -> DbTrackingServiceActivity {
    override operator fun invoke(p1: TrackingServiceActivityGoApiDto): DbTrackingServiceActivity {
        return p1.asTrackingServiceActivity()
    }
}
