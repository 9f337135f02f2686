/*
 * Exposes Service.getTimelineActivities as a (String, Long) function value bound to the Service
 * given at construction.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.TimelineElementGoApiDto
import io.reactivex.Single

internal class GetTimelineActivitiesReference(
    private val service: Service
): (String, Long) -> Single<ApiEnvelope<List<TimelineElementGoApiDto>>> {

    override operator fun invoke(p1: String, p2: Long): Single<ApiEnvelope<List<TimelineElementGoApiDto>>> {
        // Arguments go through in order, and the Single comes back exactly as the Service returns
        // it.
        return service.getTimelineActivities(p1, p2)
    }
}
