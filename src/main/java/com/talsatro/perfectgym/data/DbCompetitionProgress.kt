/*
 * Immutable record of a competition's activity value; unlike the other records here, it does not
 * implement WithStableId.
 */
package com.talsatro.perfectgym.data

data class DbCompetitionProgress(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val competitionId: Long,
    val activityValue: Int
)
