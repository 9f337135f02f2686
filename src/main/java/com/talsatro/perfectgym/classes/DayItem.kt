package com.talsatro.perfectgym.classes

import org.threeten.bp.LocalDate

/**
 * Header row for one calendar day in the classes list.
 */
internal class DayItem(
    val localDate: LocalDate,
    val dayOfWeek: String,
    val displayDate: String
) : Item() {
    // Day headers use negated epoch days as stable ids
    override val id: Long = -localDate.toEpochDay()
    /**
     * Same as localDate, so scroll-based day selection works for header rows too.
     */
    override val date: LocalDate = localDate
}
