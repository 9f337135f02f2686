/*
 * Names the personal training booking to cancel by its id.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class CancelPersonalTrainingParams(
    val personalTrainingBookingId: Long
)
