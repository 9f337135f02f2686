/*
 * Holds one challenge participant's standing as immutable, value-compared fields.
 */
package com.talsatro.perfectgym.api

/**
 * Names, photo, completion days and percentage are nullable; position is not.
 */
data class ApiChallengeParticipant(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val challengeId: Long,
    val accountId: Long,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String?,
    val position: Int,
    val completedInDays: Int?,
    val completionPercentage: Float?
)
