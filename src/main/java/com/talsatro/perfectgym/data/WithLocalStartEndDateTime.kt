/*
 * Lets Session and other timed types share one start and end pair.
 */
package com.talsatro.perfectgym.data

import java.time.LocalDateTime

/**
 * A time range in the user's time zone.
 */
interface WithLocalStartEndDateTime {
    val localStartDateTime: LocalDateTime
    val localEndDateTime: LocalDateTime
}
