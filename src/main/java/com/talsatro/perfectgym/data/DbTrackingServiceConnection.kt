package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Whether the account is connected to a tracking service.
 */
@Entity
data class DbTrackingServiceConnection(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val accountId: Long,
        val trackingServiceId: Long,
        val isConnected: Boolean
)
