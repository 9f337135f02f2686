package com.talsatro.perfectgym.data

/**
 * What the member shows to others; also the body of the privacy settings update.
 */
data class AccountPrivacySettings(
    val showUserClassBookings: Boolean,
    val showUserOnPerfectScoreLeaderboard: Boolean,
    val showUserOnClubGamesLeaderboards: Boolean
)
