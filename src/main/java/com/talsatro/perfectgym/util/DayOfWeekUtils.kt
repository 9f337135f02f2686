/*
 * Parses server day names and places days within the locale's week. With Sunday as the first day
 * (7), Monday (1) gives (1 - 7 + 7) % 7 + 1 = 2.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.DI
import java.time.DayOfWeek
import java.time.temporal.WeekFields

/**
 * The day of the week the server names in English ("Monday"); null for a holiday or any other name.
 */
fun parseDayOfWeek(name: String): DayOfWeek? = DayOfWeek.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }

/**
 * The day's place in the week of the user's locale, 1 for its first day.
 */
val DayOfWeek.localizedDayNr: Int
    get() = (value - WeekFields.of(DI.provideLocale()).firstDayOfWeek.value + 7) % 7 + 1

val DayOfWeek.displayName: String
    get() = getDisplayName()
