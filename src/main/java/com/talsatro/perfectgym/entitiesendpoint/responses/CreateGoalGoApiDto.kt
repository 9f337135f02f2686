/*
 * Response model returning the id given to a newly created goal.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class CreateGoalGoApiDto(
    val goalId: Long
)
