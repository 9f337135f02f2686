package com.talsatro.perfectgym.data

import androidx.room.Embedded

/**
 * A timeline activity with the icon of the tracking service that recorded it.
 */
data class TimelineActivityDetails(
    @Embedded val activity: DbTimelineActivity,
    val trackingServiceIconUrl: String?
)
