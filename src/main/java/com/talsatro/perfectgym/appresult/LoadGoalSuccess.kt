/*
 * Success outcome of loading a goal; the goal is nullable, so success may carry none.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.GoalWithProgresses

data class LoadGoalSuccess(val goal: GoalWithProgresses?) : LoadGoalResult(), DbSuccess
