package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One value of a timeline activity, such as its distance or duration.
 */
@Entity
data class DbTimelineActivityStat(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val accountId: Long,
        val activityId: Long,
        val type: String,
        val value: String,
        val valueType: String
)
