package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A push notification the member got; isRead is kept only on the device.
 */
@Entity
data class DbPushNotification(
        @PrimaryKey val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val companyId: Long?,
        val content: String?,
        val sentDate: String,
        val subject: String?,
        val isRead: Boolean = false
)
