package com.talsatro.perfectgym.entitiesendpoint

/**
 * Every flag defaults to null, so callers may set any subset.
 */
data class UpdateAccountPrivacySettingsParams(
    val showUserClassBookings: Boolean? = null,
    val showUserOnPerfectScoreLeaderboard: Boolean? = null,
    val showUserOnClubGamesLeaderboards: Boolean? = null
)
