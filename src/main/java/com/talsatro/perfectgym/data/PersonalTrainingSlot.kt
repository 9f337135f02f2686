package com.talsatro.perfectgym.data

import java.time.Instant

/**
 * A free personal training of one type with a trainer in a club. productId is the package product
 * that pays for this type, null when none does.
 */
data class PersonalTrainingSlot(
    val trainerId: Long,
    val clubId: Long,
    val personalTrainingTypeId: Long,
    val startDateTime: Instant,
    val endDateTime: Instant,
    val name: String,
    val productId: Long?
)
