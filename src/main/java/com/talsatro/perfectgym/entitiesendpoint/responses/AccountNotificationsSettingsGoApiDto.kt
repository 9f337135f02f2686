/*
 * Describes one account's notification preferences: topic switches for club, bookings, games and
 * goals, and deals; channel switches for SMS, email and push; and a class reminder. It also
 * carries a record id, a timestamp and a deletion flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * Every field is non-null except minutesBeforeClassReminderConfiguration, which may be null even
 * when isClassReminderActive is true, since nothing in this class links the two.
 */
data class AccountNotificationsSettingsGoApiDto(
    val id: Long,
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
    val isDeleted: Boolean,
)
