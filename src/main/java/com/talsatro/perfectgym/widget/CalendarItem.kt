/*
 * Holds one day cell's display data and flags, keyed by date for stable list ids.
 */
package com.talsatro.perfectgym.widget

import com.talsatro.perfectgym.util.WithStableId
import java.time.LocalDate

internal data class CalendarItem(
    val localDate: LocalDate,
    val dayOfWeek: String,
    val dayOfMonth: String,
    var isSelected: Boolean,
    val hasClasses: Boolean,
    val hasBookedClasses: Boolean
) : WithStableId {

    /**
     * The negated epoch day is unique per date, e.g. epoch day 5 gives id -5.
     */
    override val id: Long = -localDate.toEpochDay()
}
