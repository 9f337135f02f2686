package com.talsatro.perfectgym.data

/**
 * A timeline activity with its stat rows.
 */
data class TimelineActivityWithStats(
    val activity: TimelineActivityDetails,
    val stats: List<DbTimelineActivityStat>
)
