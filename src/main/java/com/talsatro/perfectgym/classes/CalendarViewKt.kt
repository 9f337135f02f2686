/*
 * Defines a day as the half-open range from midnight to the next midnight and tests whether a
 * class starts within that range.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.util.toLocalDateTime
import org.threeten.bp.LocalDateTime

internal fun CalendarItem.getDayLimits(): Pair<LocalDateTime, LocalDateTime> = localDate.atStartOfDay() to localDate.plusDays(1).atStartOfDay()

internal fun ClassesDetails.startsBetween(dayStart: LocalDateTime, dayEnd: LocalDateTime): Boolean =
        startDate.toLocalDateTime().run { (isEqual(dayStart) || isAfter(dayStart)) && isBefore(dayEnd) }
