package com.talsatro.perfectgym.data

/**
 * A class with all its details and the bookings of the user and the family members for it.
 */
data class FullClassesDetailsWithBookings(
    val details: FullClassesDetails,
    val bookings: List<BookingWithFamilyMember>
)
