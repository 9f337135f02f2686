/*
 * Holds the booking id returned for a class booking and a flag telling whether it is a standby
 * booking.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class BookClassGoApiDto(val classBookingId: Long, val isStandBy: Boolean)
