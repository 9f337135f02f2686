package com.talsatro.perfectgym.entitiesendpoint

/**
 * Carries only the id of the goal just ended.
 */
data class EndGoalGoApiResult(
    val goalId: Long
)
