/*
 * State carries the notification list, a busy flag and whether to show the mark-all-read button.
 * The events refresh the list, open one notification by id, or mark all as read.
 */
package com.talsatro.perfectgym.home.notifications

import com.talsatro.perfectgym.data.NotificationItem

/**
 * The notifications history screen (NOTIFICATIONS).
 */
interface Notifications {

    data class State(
        val notifications: List<NotificationItem>,
        val isBusy: Boolean,
        val showMarkAsReadButton: Boolean
    )

    sealed class Event {
        object Refresh : Event()
        data class ChooseNotification(val id: Long) : Event()
        object MarkAllAsRead : Event()
    }
}
