package com.talsatro.perfectgym.data

/**
 * Carries only the booking URL returned for a facility booking.
 */
data class FacilityBookingLinkResponse(val url: String)
