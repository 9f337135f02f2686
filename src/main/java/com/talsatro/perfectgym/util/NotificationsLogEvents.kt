/*
 * Maps the notifications list events to analytics names, and unlike most screens, refreshing is
 * logged here. The details screen's mapping ignores its event and always returns null.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.home.notifications.Notifications
import com.talsatro.perfectgym.home.notifications.details.NotificationDetails

/**
 * Event names of the notifications screens.
 */
fun FirebaseLogger.Companion.logNotificationsHistoryEvent(event: Notifications.Event): String? = when (event) {
    Notifications.Event.Refresh -> "notifications_refresh"
    is Notifications.Event.ChooseNotification -> "notifications_choose_notification"
    Notifications.Event.MarkAllAsRead -> "notifications_mark_all_as_read"
}

/**
 * The details screen sends no events, so nothing is logged.
 */
@Suppress("UNUSED_PARAMETER")
fun FirebaseLogger.Companion.toLogEvent(event: NotificationDetails.Event): String? = null
