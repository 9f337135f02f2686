/*
 * Contract for scheduling a class reminder alarm and for cancelling all of them.
 */
package com.talsatro.perfectgym.classes.reminder

import com.talsatro.perfectgym.data.DbClassReminder
import java.time.Instant

/**
 * Schedules the alarms of class reminders (AppCommand Reminder.AddReminder / CancelAllReminders).
 */
interface ReminderManager {
    fun addReminder(reminder: DbClassReminder, now: Instant)
    fun cancelAllReminders()
}
