/*
 * Describes one account's visibility choices for class bookings and leaderboards, along with a
 * record id, a timestamp and a deletion flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * All seven fields are non-null and have no defaults, so every value must be supplied at
 * construction.
 */
data class AccountPrivacySettingsGoApiDto(
    val accountId: Long,
    val showUserClassBookings: Boolean,
    val showUserOnPerfectScoreLeaderboard: Boolean,
    val showUserOnClubGamesLeaderboards: Boolean,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean
)
