/*
 * Holds only the id of the cancelled class booking, with no status fields.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class CancelBookingGoApiDto(val classBookingId: Long)
