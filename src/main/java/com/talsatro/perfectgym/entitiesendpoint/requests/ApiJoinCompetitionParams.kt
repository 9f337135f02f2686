package com.talsatro.perfectgym.entitiesendpoint

/**
 * A null trackingServiceId means no tracking service is linked.
 */
data class ApiJoinCompetitionParams(
        val competitionId: Long,
        val trackingServiceId: Long?
)
