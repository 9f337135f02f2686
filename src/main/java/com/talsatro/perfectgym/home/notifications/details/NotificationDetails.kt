/*
 * Pairs a single-field State, the notification to display, with a sealed Event type that declares
 * no members of its own.
 */
package com.talsatro.perfectgym.home.notifications.details

import com.talsatro.perfectgym.data.NotificationItem

/**
 * The details of one notification (NOTIFICATION_DETAILS); a null notification shows "not found".
 */
interface NotificationDetails {

    data class State(val notification: NotificationItem?)

    sealed class Event
}
