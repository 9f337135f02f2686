/*
 * DbGoal stores targetActivityGoal as plain text rather than this enum.
 */
package com.talsatro.perfectgym.data

/**
 * What a goal's target value measures.
 */
enum class DbTargetActivityGoal {
    Distance,
    Calories,
    Count,
    Steps,
    Unknown
}
