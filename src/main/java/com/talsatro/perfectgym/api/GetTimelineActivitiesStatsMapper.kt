/*
 * Stateless singleton function that turns a single TimelineElementDetailGoApiDto into a
 * DbTimelineActivityStat via asTimelineActivityStat. It maps one element, not a list.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.entitiesendpoint.responses.TimelineElementDetailGoApiDto

internal object GetTimelineActivitiesStatsMapper: (TimelineElementDetailGoApiDto) -> DbTimelineActivityStat {
    override operator fun invoke(p1: TimelineElementDetailGoApiDto): DbTimelineActivityStat {
        return p1.asTimelineActivityStat()
    }
}
