package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The account's notification switches and the class reminder lead time.
 */
@Entity
data class DbAccountNotificationsSettings(
        @PrimaryKey val id: Long,
        val accountId: Long,
        val isClubNotificationsActive: Boolean,
        val isBookingsNotificationsActive: Boolean,
        val isClubGamesAndGoalsNotificationsActive: Boolean,
        val isDealsAndOffersNotificationsActive: Boolean,
        val isSmsNotificationsChannelActive: Boolean,
        val isEmailNotificationsChannelActive: Boolean,
        val isPushNotificationsChannelActive: Boolean,
        val isClassReminderActive: Boolean,
        val minutesBeforeClassReminderConfiguration: Int?,
        val timestamp: Long,
        val isDeleted: Boolean
)
