package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The progress of a goal in one iteration.
 */
@Entity
data class DbGoalProgress(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val accountId: Long,
        val goalId: Long,
        val iteration: Long,
        val activityValue: Int
)
