/*
 * Immutable data class holding one challenge's full details. Dates stay as strings, and progress,
 * position and join fields are nullable.
 */
package com.talsatro.perfectgym.data

/**
 * Unlike AvailableChallenge, this does not extend BaseChallenge, so it cannot be passed where that
 * type is expected.
 */
data class Challenge(
    val id: Long,
    val name: String,
    val description: String?,
    val prizes: String,
    val prizePoints: Long,
    val regulations: String,
    val startDate: String,
    val endDate: String,
    val targetActivityType: String,
    val targetActivityValue: Int,
    val targetActivityDailyLimitValue: Int?,
    val durationInDays: Int,
    val activityValue: Int?,
    val completionPercentage: Int?,
    val completedInDays: Int?,
    val leaderboardPosition: Int?,
    val participantsCount: Int?,
    val participantsLimit: Int?,
    val challengeJoinId: Long?,
    val joinedTrackingServiceIconUrl: String?,
    val type: String
)
