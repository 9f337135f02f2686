package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.toInstant
import com.talsatro.perfectgym.util.toLocalDateTime
import java.time.Instant
import java.time.LocalDateTime

/**
 * A booked class or training that overlaps the one the user is booking.
 */
data class Session(
    val name: String,
    override val localStartDateTime: LocalDateTime,
    override val localEndDateTime: LocalDateTime
) : WithLocalStartEndDateTime {
    /** The line the overlap dialogs show for it, e.g. "Yoga 6:00 PM - 7:00 PM". */
    fun displayLine(): String = "$name ${localStartDateTime.getDisplayTime()} - ${localEndDateTime.getDisplayTime()}"
}

/**
 * The member's own booked classes (not the family members') and booked personal trainings whose
 * time overlaps start-end; one that ends as the other starts does not.
 */
fun overlappingSessions(
    start: Instant,
    end: Instant,
    bookedClasses: List<FullClassesDetailsWithBookings>,
    bookedTrainings: List<BookedPersonalTraining>
): List<Session> =
    bookedClasses.filter { it.bookings.any { booking -> booking.accountRelationId == null } }
        .filter { start < it.details.endDate.toInstant() && it.details.startDate.toInstant() < end }
        .map { Session(it.details.name, it.details.startDate.toLocalDateTime(), it.details.endDate.toLocalDateTime()) } +
        bookedTrainings.filter { start < it.endDateTime && it.startDateTime < end }
            .map { Session(it.name, it.startDateTime.toLocalDateTime(), it.endDateTime.toLocalDateTime()) }
