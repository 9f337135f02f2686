/*
 * Holds one account's standing in a competition: position and activityValue are never null, while
 * first name, last name and photo may be.
 */
package com.talsatro.perfectgym.api

data class ApiCompetitionParticipant(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val competitionId: Long,
    val accountId: Long,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String?,
    val position: Int,
    val activityValue: Int
)
