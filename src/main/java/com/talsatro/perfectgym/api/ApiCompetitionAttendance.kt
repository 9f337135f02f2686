/*
 * Pairs a competition id with its participant count, plus id, timestamp and deletion flag.
 */
package com.talsatro.perfectgym.api

data class ApiCompetitionAttendance(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val competitionId: Long,
    val participantsCount: Int
)
