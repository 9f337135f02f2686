package com.talsatro.perfectgym.data

/**
 * How long before a class its reminder goes off. The database keeps the ordinal (the INTEGER
 * column reminderPeriod of DbClassesReminder), so new periods go after the existing ones.
 */
enum class ClassReminderPeriod {
    NONE
}
