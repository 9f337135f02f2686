/*
 * Carries the id of the goal just created.
 */
package com.talsatro.perfectgym.data

data class CreateGoalResponse(val goalId: Long)
