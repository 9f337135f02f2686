/*
 * Groups eight on/off notification flags and one reminder lead time in minutes into a single
 * immutable parameter object, with no defaults, so every value must be given.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class UpdateAccountNotificationsSettingsParams(
    val isBookingsNotificationsActive: Boolean,
    val isClassReminderActive: Boolean,
    val isClubGamesAndGoalsNotificationsActive: Boolean,
    val isClubNotificationsActive: Boolean,
    val isDealsAndOffersNotificationsActive: Boolean,
    val isEmailNotificationsChannelActive: Boolean,
    val isPushNotificationsChannelActive: Boolean,
    val isSmsNotificationsChannelActive: Boolean,
    val minutesBeforeClassReminderConfiguration: Int
)
