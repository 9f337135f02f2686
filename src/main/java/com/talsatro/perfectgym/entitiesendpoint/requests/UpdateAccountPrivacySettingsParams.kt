/*
 * Holds three nullable privacy flags, each null by default, so callers can set any subset.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class UpdateAccountPrivacySettingsParams(
    val showUserClassBookings: Boolean? = null,
    val showUserOnPerfectScoreLeaderboard: Boolean? = null,
    val showUserOnClubGamesLeaderboards: Boolean? = null
)
