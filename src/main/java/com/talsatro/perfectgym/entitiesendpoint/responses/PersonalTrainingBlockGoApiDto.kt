package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * A time range in which an instructor is available.
 */
data class PersonalTrainingBlockGoApiDto(
    val instructorId: Long,
    val clubId: Long,
    val startDateTime: String,
    val endDateTime: String
)
