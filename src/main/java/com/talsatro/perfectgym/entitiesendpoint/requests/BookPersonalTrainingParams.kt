/*
 * Fields for booking one personal training: trainer, club, type and start time.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class BookPersonalTrainingParams(
    val trainerId: Long,
    val clubId: Long,
    val personalTrainingTypeId: Long,
    val startDateTime: String
)
