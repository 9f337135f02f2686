package com.talsatro.perfectgym.entitiesendpoint

/**
 * The returned classBookingId is the id that CancelBookingParams expects.
 */
data class BookClassGoApiResult(val classBookingId: Long, val isStandBy: Boolean)
