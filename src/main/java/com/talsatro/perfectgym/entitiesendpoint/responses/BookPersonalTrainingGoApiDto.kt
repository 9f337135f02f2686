/*
 * Holds the id of the personal training booking just made.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class BookPersonalTrainingGoApiDto(
    val personalTrainingBookingId: Long
)
