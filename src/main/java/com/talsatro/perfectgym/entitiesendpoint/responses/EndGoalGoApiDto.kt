/*
 * Response model carrying the id of the goal that was ended.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class EndGoalGoApiDto(
    val goalId: Long
)
