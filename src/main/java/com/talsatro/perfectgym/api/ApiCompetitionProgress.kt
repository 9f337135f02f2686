/*
 * Immutable record of an integer activity value for one competition id.
 */
package com.talsatro.perfectgym.api

data class ApiCompetitionProgress(
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean,
        val competitionId: Long,
        val activityValue: Int
)
