package com.talsatro.perfectgym.data

/**
 * A class of the list with the bookings of the user and the family members for it.
 */
data class ClassesDetailsWithBookings(
    val details: ClassesDetails,
    val bookings: List<BookingWithFamilyMember>
)
