/*
 * Derives display values for classes: the member's reservation status, free regular spots, whether
 * a class is full, has only reserve spots or has its last spots, and formatted start dates and
 * times. FullClassesDetails and ClassesDetails go through the same private spot helpers, so both
 * types count spots the same way.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.data.UserReservationStatus
import com.talsatro.perfectgym.util.getDisplayLocalizedShortDate
import com.talsatro.perfectgym.util.getDisplayName
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.toLocalDate
import com.talsatro.perfectgym.util.toLocalDateTime
import java.time.Instant
import java.time.LocalDate

/**
 * A class counts as having its last spots when at most this many regular places are left.
 */
private const val LAST_SPOTS_LIMIT = 3

/**
 * The member's own booking is the one with no account relation. A class booked only for a family
 * member therefore reads as NotBooked.
 */
fun FullClassesDetailsWithBookings.reservationStatus(): UserReservationStatus {
    val userBooking = bookings.firstOrNull { it.accountRelationId == null }
    return when {
        userBooking == null -> UserReservationStatus.NotBooked
        userBooking.isStandby -> UserReservationStatus.OnWaitingList
        else -> UserReservationStatus.OnRegularList
    }
}

fun FullClassesDetailsWithBookings.hasBookings(): Boolean = bookings.isNotEmpty()

/**
 * Regular places left; null when the class has no limit.
 */
private fun freeSpots(attendeesLimit: Int?, attendeesCount: Int): Int? = attendeesLimit?.let { (it - attendeesCount).coerceAtLeast(0) }

/**
 * Last spots means 1 to 3 places left. 0 means full, and null, meaning no limit, gives false; e.g.
 * a limit of 10 with 8 attendees leaves 2, which counts.
 */
private fun haveLastSpots(freeSpots: Int?): Boolean = freeSpots?.let { it in 1..LAST_SPOTS_LIMIT } ?: false

private val FullClassesDetails.freeSpots: Int?
    get() = freeSpots(attendeesLimit, attendeesCount)

/**
 * A class with no limit has null free spots and is never full. Overbooking is clamped to 0, so 12
 * attendees on a limit of 10 counts as full.
 */
fun FullClassesDetails.isFull(): Boolean = freeSpots == 0

/**
 * The regular places are taken but the reserve list still takes people.
 */
val FullClassesDetails.haveOnlyStandbySpots: Boolean
    get() = isFull() && attendeesStandbyLimit > 0

val FullClassesDetails.haveLastSpots: Boolean
    get() = haveLastSpots(freeSpots)

/**
 * Gives the free count only while it is in the last-spots range, and null otherwise.
 */
fun FullClassesDetails.getLastSpotsCount(): Int? = freeSpots?.takeIf { haveLastSpots }

/**
 * Free places out of the limit, e.g. "7/10"; null when the class has no limit.
 */
fun FullClassesDetails.getAvailableSpots(): String? = attendeesLimit?.let { "${freeSpots}/$it" }

/**
 * startDate must be an ISO-8601 instant; Instant.parse throws DateTimeParseException on anything
 * else.
 */
fun FullClassesDetails.getDisplayTime(): String = Instant.parse(startDate).toLocalDateTime().getDisplayTime()

/**
 * The day of the week and the date, e.g. "Monday, 24.05.2021".
 */
fun FullClassesDetails.getDisplayDateWithLocalizedDayOfWeek(): String {
    val start = Instant.parse(startDate).toLocalDateTime()
    return "${start.dayOfWeek.getDisplayName()}, ${start.getDisplayLocalizedShortDate()}"
}

/**
 * The date comes from the shared toLocalDate helper rather than Instant.parse as the time does.
 */
fun ClassesDetails.getDate(): LocalDate = toLocalDate(startDate)

fun ClassesDetails.getDayOfWeek(): String = getDate().dayOfWeek.getDisplayName()

fun ClassesDetails.getDisplayLocalizedDate(): String = getDate().getDisplayLocalizedShortDate()

fun ClassesDetails.isFull(): Boolean = freeSpots(attendeesLimit, attendeesCount) == 0

val ClassesDetails.haveOnlyStandbySpots: Boolean
    get() = isFull() && attendeesStandbyLimit > 0

val ClassesDetails.haveLastSpots: Boolean
    get() = haveLastSpots(freeSpots(attendeesLimit, attendeesCount))

fun ClassesDetails.getDisplayTime(): String = Instant.parse(startDate).toLocalDateTime().getDisplayTime()
