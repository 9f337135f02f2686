/*
 * DbGoal stores activityType as nullable text rather than this enum.
 */
package com.talsatro.perfectgym.data

/**
 * The activity a goal counts.
 */
enum class DbGoalActivityType {
    Running,
    Cycling,
    Swimming,
    ClubVisit,
    ClassVisit,
    DailyActivity,
    Unknown
}
