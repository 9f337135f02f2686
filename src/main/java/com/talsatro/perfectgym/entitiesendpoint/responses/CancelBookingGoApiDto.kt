package com.talsatro.perfectgym.entitiesendpoint

/**
 * Echoes the id of the booking that was cancelled.
 */
data class CancelBookingGoApiResult(val classBookingId: Long)
