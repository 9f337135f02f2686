/*
 * Declares the kinds of club game and the two tabs of a game's details.
 */
package com.talsatro.perfectgym.data

/**
 * The two kinds of club game a member can join.
 */
enum class ClubGameType {
    CHALLENGE,
    COMPETITION
}

/**
 * The tab of a game's details: its info or its leaderboard.
 */
enum class ClubGameDetailType {
    INFO,
    LEADERBOARD
}
