/*
 * Immutable record linking a competition id to a tracking service id, with a timestamp and a
 * deletion flag.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

data class DbCompetitionTrackingService(
    override val id: Long,
    val timestamp: Long,
    val competitionId: Long,
    val trackingServiceId: Long,
    val isDeleted: Boolean
) : WithStableId
