package com.talsatro.perfectgym.data

/**
 * The outcome of booking or cancelling a class: which class and booking, whether it is now booked,
 * and whether the booking is on the standby list.
 */
data class ClassBookingInfo(
    val classId: Long,
    val bookingId: Long,
    val isBooked: Boolean,
    val isStandby: Boolean
)
