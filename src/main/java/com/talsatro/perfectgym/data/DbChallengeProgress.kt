/*
 * Immutable progress record for one challenge; activity value and completion percentage are always
 * set, but the completed-in-days count may be null.
 */
package com.talsatro.perfectgym.data

data class DbChallengeProgress (
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val challengeId: Long,
        val activityValue: Int,
        val completionPercentage: Int,
        val completedInDays: Int?
)
