/*
 * DbGoal stores goalTimePeriod as text rather than this enum.
 */
package com.talsatro.perfectgym.data

/**
 * The time period of one goal iteration, with its length in days.
 */
enum class GoalPeriod(val days: Int) {
    Daily(1),
    Weekly(7),
    Unknown(0)
}
