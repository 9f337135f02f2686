package com.talsatro.perfectgym.data

/**
 * The current goal with the progress rows of its iterations.
 */
data class GoalWithProgresses(
    val goal: DbGoal,
    val progresses: List<DbGoalProgress>
)
