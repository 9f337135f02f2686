/*
 * Request payload that identifies, by numeric id, the goal to end.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class EndGoalParam(
    val goalId: Long
)
