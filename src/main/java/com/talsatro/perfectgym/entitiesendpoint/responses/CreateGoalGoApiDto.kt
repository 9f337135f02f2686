package com.talsatro.perfectgym.entitiesendpoint

/**
 * Carries only the id of the goal just created.
 */
data class CreateGoalGoApiResult(
    val goalId: Long
)
