/*
 * Immutable record of one account's position and activity value in a competition; first name, last
 * name and photo URL may be null.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

data class DbCompetitionParticipant(
    override val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val competitionId: Long,
    val accountId: Long,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String?,
    val position: Int,
    val activityValue: Int
) : WithStableId
