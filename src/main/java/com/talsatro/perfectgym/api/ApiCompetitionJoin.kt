/*
 * Describes one join of a competition: join and end dates as strings, a tracking service id, and
 * isCanceled kept apart from isDeleted.
 */
package com.talsatro.perfectgym.api

data class ApiCompetitionJoin(
    // static entity fields
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    // unique fields
    val isCanceled: Boolean,
    val competitionId: Long,
    val joinDate: String,
    val endDate: String,
    val trackingServiceId: Long
)
