package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.profile.settings.reminders.ClassReminderSettings

/**
 * Reminders that are off give NONE; minutes that match no period give null.
 */
fun ClassReminderSettings.toPeriod(): ClassReminderPeriod? =
    if (!isClassReminderActive) ClassReminderPeriod.NONE
    else ClassReminderPeriod.values().firstOrNull { it.minutes == minutesBeforeClassReminderConfiguration?.toLong() }
