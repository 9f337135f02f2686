/*
 * Exposes Service.getTimelineActivitiesStats as a (String, Long) function value that keeps the
 * Service supplied at construction for every call.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.TimelineElementDetailGoApiDto
import io.reactivex.Single

internal class GetTimelineActivitiesStatsReference(
    private val service: Service
): (String, Long) -> Single<ApiEnvelope<List<TimelineElementDetailGoApiDto>>> {

    override operator fun invoke(p1: String, p2: Long): Single<ApiEnvelope<List<TimelineElementDetailGoApiDto>>> {
        // Both arguments pass through in order, and the resulting Single is returned without added
        // operators.
        return service.getTimelineActivitiesStats(p1, p2)
    }
}
