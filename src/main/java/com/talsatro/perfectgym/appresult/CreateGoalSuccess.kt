/*
 * Success outcome of creating a goal, carrying the created goal's id as a Long.
 */
package com.talsatro.perfectgym.appresult

data class CreateGoalSuccess(val goalId: Long) : CreateGoalResult(), CallSuccess
