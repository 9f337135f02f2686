/*
 * Holds one challenge's data, where completion percentage and leaderboard position may be null.
 */
package com.talsatro.perfectgym.data

data class ActiveChallenge(
    override val id: Long,
    override val name: String,
    val endDate: String,
    val completionPercentage: Int?,
    val leaderboardPosition: Int?,
    val participantsCount: Int
) : BaseChallenge()
