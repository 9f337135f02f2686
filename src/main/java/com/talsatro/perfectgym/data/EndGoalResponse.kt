/*
 * Reply to ending a goal; it carries the ended goal's id.
 */
package com.talsatro.perfectgym.data

data class EndGoalResponse(val goalId: Long)
