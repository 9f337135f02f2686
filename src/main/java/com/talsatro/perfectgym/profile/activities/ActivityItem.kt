/*
 * Converts a timeline activity with its stats into the item the activities screens show. The type
 * is looked up by its server value, and the start time is made local.
 */
package com.talsatro.perfectgym.profile.activities

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.profile.ActivityType
import com.talsatro.perfectgym.profile.activities.filter.nameRes
import com.talsatro.perfectgym.util.toLocalDateTime
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * A timeline activity as the activities screens show it; the service fields come from the
 * tracking service that recorded it and are null when that service is not known.
 */
data class ActivityItem(
    val id: Long,
    val type: ActivityType,
    val title: String,
    val startDate: LocalDateTime,
    val serviceLogoUrl: String?,
    val serviceColor: String?,
    val stats: List<ActivityStatItem>
) {
    /**
     * The calendar day of startDate, derived on each read.
     */
    val date: LocalDate
        get() = startDate.toLocalDate()
}

/**
 * One stat of an activity under the server's type name (e.g. "Distance" in metres, "Duration" in
 * seconds).
 */
data class ActivityStatItem(val type: String, val value: String)

/**
 * first throws NoSuchElementException when no ActivityType has the stored value, and Instant.parse
 * throws when startDate is not an ISO-8601 instant. Without a tracking service the logo and colour
 * are null.
 */
fun TimelineActivityWithStats.toActivityItem(trackingService: TrackingService? = null): ActivityItem {
    val type = ActivityType.entries.first { it.value == activity.activity.activityType }
    return ActivityItem(
        id = activity.activity.id,
        type = type,
        title = DI.translate(type.nameRes),
        startDate = Instant.parse(activity.activity.startDate).toLocalDateTime(),
        serviceLogoUrl = trackingService?.logoUrl,
        serviceColor = trackingService?.color,
        stats = stats.map(DbTimelineActivityStat::toActivityStatItem)
    )
}

/**
 * Keeps the server's type name and value strings as they are.
 */
private fun DbTimelineActivityStat.toActivityStatItem() = ActivityStatItem(type, value)
