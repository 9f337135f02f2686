package com.talsatro.perfectgym.data

/**
 * The new booking; isStandby is set when the class was full and the booking went to the standby
 * list.
 */
data class BookClassesResponse(
    val classBookingId: Long,
    val isStandby: Boolean
)
