/*
 * The notification settings screen's state, which is the stored settings and a busy flag, and its
 * one event, saving settings.
 */
package com.talsatro.perfectgym.profile.settings.notifications

import com.talsatro.perfectgym.data.DbAccountNotificationsSettings

interface NotificationsSettings {
    data class State(val settings: DbAccountNotificationsSettings, val isInProgress: Boolean)

    sealed class Event {
        data class SaveSettings(val settings: DbAccountNotificationsSettings) : Event()
    }
}
