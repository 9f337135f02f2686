/*
 * Extends BaseChallenge with its overridden id and name, plus nullable completion percentage and
 * leaderboard position.
 */
package com.talsatro.perfectgym.data

data class PastChallenge(override val id: Long,
                         override val name: String,
                         val completionPercentage: Int?,
                         val leaderboardPosition: Int?)
    : BaseChallenge()
