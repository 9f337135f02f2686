/*
 * Pairs each reminder period with whether it is chosen, and maps each period to its title string.
 */
package com.talsatro.perfectgym.profile.settings.reminders

import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.ClassReminderPeriod

data class ClassReminderItem(val period: ClassReminderPeriod, val isSelected: Boolean)

/**
 * The when has no else branch, so adding a period fails to compile until it gets a title here.
 */
fun ClassReminderPeriod.getTitle(): Int = when (this) {
    ClassReminderPeriod.NONE -> R.string.android_class_reminder_period_none
    ClassReminderPeriod.MINUTES_15 -> R.string.android_class_reminder_period_minutes_15
    ClassReminderPeriod.MINUTES_30 -> R.string.android_class_reminder_period_minutes_30
    ClassReminderPeriod.HOUR_1 -> R.string.android_class_reminder_period_hour_1
    ClassReminderPeriod.HOURS_2 -> R.string.android_class_reminder_period_hours_2
    ClassReminderPeriod.HOURS_24 -> R.string.android_class_reminder_period_hours_24
}
