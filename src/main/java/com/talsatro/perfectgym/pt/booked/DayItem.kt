/*
 * Day header row in the bookings list, keyed by its negated epoch day.
 */
package com.talsatro.perfectgym.pt.booked

import java.time.LocalDate

internal data class DayItem(
    override val date: LocalDate,
    val dayOfWeek: String,
    val displayDate: String
) : Item() {
    override val id: Long = -date.toEpochDay()
}
