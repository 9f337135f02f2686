/*
 * Immutable record of one challenge participant: ids, timestamp, deletion flag, a required integer
 * position, and nullable name, photo, completion days and percentage.
 */
package com.talsatro.perfectgym.data

data class DbChallengeParticipant (
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val challengeId: Long,
        val accountId: Long,
        val firstName: String?,
        val lastName: String?,
        val photoUrl: String?,
        val position: Int,
        val completedInDays: Int?,
        val completionPercentage: Int?
)
