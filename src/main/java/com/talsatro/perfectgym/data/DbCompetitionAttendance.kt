/*
 * Immutable record of a competition's participant count, with a timestamp and a deletion flag.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

data class DbCompetitionAttendance(
    override val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val competitionId: Long,
    val participantsCount: Int
) : WithStableId
