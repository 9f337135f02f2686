package com.talsatro.perfectgym.profile.settings.reminders

/**
 * The class reminder part of the account's notification settings: whether reminders are on and how
 * many minutes before a class they go off.
 */
data class ClassReminderSettings(
    val isClassReminderActive: Boolean,
    val minutesBeforeClassReminderConfiguration: Int?
)
