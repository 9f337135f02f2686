/*
 * Stateless singleton function that maps one TimelineElementGoApiDto to a DbTimelineActivity
 * through its asTimelineActivity extension, usable as a function value.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbTimelineActivity
import com.talsatro.perfectgym.entitiesendpoint.responses.TimelineElementGoApiDto

internal object GetTimelineActivitiesMapper: (TimelineElementGoApiDto) -> DbTimelineActivity {
    override operator fun invoke(p1: TimelineElementGoApiDto): DbTimelineActivity {
        return p1.asTimelineActivity()
    }
}
