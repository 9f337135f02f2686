/*
 * A day header row of the rating list, identified by its date.
 */
package com.talsatro.perfectgym.classes.rating

import java.time.LocalDate

/**
 * Header row of one day. The id is negative, so it never equals a class visit id.
 */
internal data class DayItem(val date: LocalDate) : Item() {
    override val id: Long = -date.toEpochDay()
}
