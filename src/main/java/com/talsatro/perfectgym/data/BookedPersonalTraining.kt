/*
 * Wraps a booked personal training and derives display text from startDateTime; every helper
 * starts from that instant, so endDateTime never affects what they show.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.getDisplayLocalizedShortDate
import com.talsatro.perfectgym.util.getDisplayName
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.toLocalDate
import com.talsatro.perfectgym.util.toLocalDateTime
import java.time.Instant
import java.time.LocalDate

/**
 * A personal training the member booked, with the names the lists show; dates and times are shown
 * in the user's time zone.
 */
data class BookedPersonalTraining(
    val bookingId: Long,
    val name: String,
    val startDateTime: Instant,
    val endDateTime: Instant,
    val trainerName: String?,
    val trainerPhoto: String?,
    val clubName: String?
) {
    /**
     * Converts the start instant to a calendar date, which dayOfWeek() and localizedDate() both
     * build on.
     */
    fun date(): LocalDate = startDateTime.toLocalDate()

    fun dayOfWeek(): String = date().dayOfWeek.getDisplayName()

    fun localizedDate(): String = date().getDisplayLocalizedShortDate()

    /**
     * Uses the full local date-time rather than date(), because the time part would be lost on a
     * date.
     */
    fun displayStartTime(): String = startDateTime.toLocalDateTime().getDisplayTime()
}
