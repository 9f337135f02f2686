package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Whether one tracking service activity is switched on for the account.
 */
@Entity
data class DbActivityConfiguration(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val accountId: Long,
        val trackingServiceActivityId: Long,
        val isTurnedOn: Boolean
)
