package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * A free personal training slot of an instructor.
 */
data class PersonalTrainingGoApiDto(
    val instructorId: Long,
    val clubId: Long,
    val personalTrainingTypeId: Long,
    val startDateTime: String,
    val endDateTime: String
)
