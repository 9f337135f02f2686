/*
 * Holds one leaderboard entry with names, points, position and an optional photo URL that defaults
 * to null.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class PerfectScoreLeaderboardElementGoApiDto(
    val firstName: String,
    val nickName: String,
    val lastName:String,
    val points: Int,
    val position: Int,
    val photoUrl: String? = null
)
