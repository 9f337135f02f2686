package com.talsatro.perfectgym.entitiesendpoint.requests

/**
 * Sent as four query values: trainerId, clubId, startDateTime, endDateTime.
 */
data class TrainerAvailabilityParams(
    val trainerId: Long,
    val clubId: Long,
    val startDateTime: String,
    val endDateTime: String
)
