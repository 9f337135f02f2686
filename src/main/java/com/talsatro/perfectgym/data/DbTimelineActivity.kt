package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An activity on the member's timeline.
 */
@Entity
data class DbTimelineActivity(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val accountId: Long,
        val activityType: String,
        val trackingServiceId: Long,
        val startDate: String
)
