/*
 * Immutable record tying a competition to a tracking service, with a cancel flag and join and end
 * dates kept as strings.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

data class DbCompetitionJoin(
    override val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val isCanceled: Boolean,
    val competitionId: Long,
    val joinDate: String,
    val endDate: String,
    val trackingServiceId: Long
) : WithStableId
