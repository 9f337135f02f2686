/*
 * Success outcome for ending a goal, holding only a goalId.
 */
package com.talsatro.perfectgym.appresult

data class EndGoalSuccess(val goalId: Long): EndGoalResult(), CallSuccess
