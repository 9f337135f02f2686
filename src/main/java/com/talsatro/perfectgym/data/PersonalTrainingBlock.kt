package com.talsatro.perfectgym.data

/**
 * A time range in which an instructor is available.
 */
data class PersonalTrainingBlock(
    val trainerId: Long,
    val clubId: Long,
    val startDateTime: String,
    val endDateTime: String
)
