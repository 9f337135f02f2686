package com.talsatro.perfectgym.entitiesendpoint

/**
 * Drop takes the join id, not the competition id it joined.
 */
data class ApiDropCompetitionParams(
        val competitionJoinId: Long
)
