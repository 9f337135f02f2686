/*
 * Immutable record pairing one competition id with one tracking service id.
 */
package com.talsatro.perfectgym.api

data class ApiCompetitionTrackingService(
        val id: Long,
        val timestamp: Long,
        val competitionId: Long,
        val trackingServiceId: Long,
        val isDeleted: Boolean
)
