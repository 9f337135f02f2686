package com.talsatro.perfectgym.data

import java.time.LocalDateTime

/**
 * A booked class or training that overlaps the one the user is booking.
 */
data class Session(
    val name: String,
    override val localStartDateTime: LocalDateTime,
    override val localEndDateTime: LocalDateTime
) : WithLocalStartEndDateTime
