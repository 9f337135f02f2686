package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An activity type a tracking service reports.
 */
@Entity
data class DbTrackingServiceActivity(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val activityType: String,
        val trackingServiceId: Long
)
