/*
 * Records one account's activity value toward a goal for one iteration, with a timestamp and a
 * deletion flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class GoalProgressGoApiDto(
    val accountId: AccountId,
    val goalId: GoalId,
    val iteration: Long,
    val activityValue: Int,
    val id: GoalProgressId,
    val timestamp: Timestamp,
    val isDeleted: Boolean
)
