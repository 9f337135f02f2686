package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An activity goal of the account.
 */
@Entity
data class DbGoal(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val accountId: Long,
        val name: String,
        val status: String,
        val targetActivityGoal: String,
        val goalTimePeriod: String,
        val targetValue: Int,
        val startDate: String,
        val endDate: String?,
        val activityType: String?,
        val trackingServiceId: Long?
)
