package com.talsatro.perfectgym.profile.perfectscore

/**
 * The perfect score levels in ascending order.
 */
enum class PerfectScoreLevelType {
    Green
}
