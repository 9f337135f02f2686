/*
 * Holds the id of the cancelled personal training booking.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class CancelPersonalTrainingGoApiDto(
    val personalTrainingBookingId: Long
)
