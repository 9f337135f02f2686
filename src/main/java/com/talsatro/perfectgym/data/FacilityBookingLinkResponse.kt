package com.talsatro.perfectgym.data

/**
 * Carries only the booking URL returned for a facility booking.
 */
data class FacilityBookingLinkResponse(val url: String)

/**
 * The name the API layer and the newer app models use for FacilityBookingLinkResponse.
 */
typealias FacilityBookingLink = FacilityBookingLinkResponse
