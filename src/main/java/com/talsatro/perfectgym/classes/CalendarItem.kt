/*
 * Holds one calendar day entry whose id is its epoch-day count, so each date has a distinct stable
 * id.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.util.WithStableId
import org.threeten.bp.LocalDate

data class CalendarItem(
    val localDate: LocalDate,
    val dayOfWeek: String,
    val dayOfMonth: String,
    var isSelected: Boolean,
    val hasClasses: Boolean,
    val hasBookedClasses: Boolean
) : WithStableId {
    override val id: Long = localDate.toEpochDay()
}
