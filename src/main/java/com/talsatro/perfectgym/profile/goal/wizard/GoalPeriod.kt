/*
 * DISTANCE and CLUB_VISIT count per WEEK, while STEPS and CALORIES count per DAY.
 */
package com.talsatro.perfectgym.profile.goal.wizard

/**
 * The period a goal type's target is counted in, as the details form's hint names it.
 */
enum class GoalPeriod {
    DAY,
    WEEK
}
