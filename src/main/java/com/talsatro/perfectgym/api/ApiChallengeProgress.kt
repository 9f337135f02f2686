/*
 * Holds one progress snapshot for a challenge; only completedInDays may be null.
 */
package com.talsatro.perfectgym.api

data class ApiChallengeProgress(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val challengeId: Long,
    val activityValue: Int,
    val completionPercentage: Float,
    val completedInDays: Int?
)
