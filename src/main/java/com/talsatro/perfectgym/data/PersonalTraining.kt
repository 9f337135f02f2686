package com.talsatro.perfectgym.data

/**
 * A free personal training slot of an instructor.
 */
data class PersonalTraining(
    val trainerId: Long,
    val clubId: Long,
    val personalTrainingTypeId: Long,
    val startDateTime: String,
    val endDateTime: String
)
