/*
 * The class reminder screen state, with one item per period and the chosen one selected, plus busy
 * and permission dialog flags, and its events.
 */
package com.talsatro.perfectgym.profile.settings.reminders

import com.talsatro.perfectgym.data.ClassReminderPeriod

interface ClassReminder {
    data class State(
        val items: List<ClassReminderItem>,
        val isInProgress: Boolean,
        val showPermissionDialog: Boolean
    )

    sealed class Event {
        object SavePeriod : Event()
        object ChooseAlarmSettings : Event()
        object HideAlarmSettingsDialog : Event()
        data class PeriodSelected(val period: ClassReminderPeriod) : Event()
    }
}
