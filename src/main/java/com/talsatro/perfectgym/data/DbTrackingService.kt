package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A service that tracks activities; its connection details are kept in authMethod, authUrl and redirectUrl.
 */
@Entity
data class DbTrackingService(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val type: String,
        val description: String,
        val color: String,
        val iconUrl: String,
        val logoUrl: String,
        val authMethod: String?,
        val authUrl: String?,
        val redirectUrl: String?
)
