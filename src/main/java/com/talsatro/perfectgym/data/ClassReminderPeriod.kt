/*
 * Maps each reminder choice to its lead time in minutes.
 */
package com.talsatro.perfectgym.data

/**
 * How long before a class its reminder goes off. The database keeps the ordinal (the INTEGER
 * column reminderPeriod of DbClassesReminder), so new periods go after the existing ones.
 */
enum class ClassReminderPeriod(val minutes: Long) {
    /**
     * Ordinal 0, so it must stay first.
     */
    NONE(0),
    MINUTES_15(15),
    MINUTES_30(30),
    HOUR_1(60),
    HOURS_2(120),
    /**
     * 24 * 60 = 1440 minutes.
     */
    HOURS_24(24 * 60)
}
