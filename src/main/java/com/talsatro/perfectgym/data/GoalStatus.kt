/*
 * Only Completed is listed; DbGoal keeps status as plain text.
 */
package com.talsatro.perfectgym.data

/**
 * The status of a goal.
 */
enum class GoalStatus {
    Completed
}
