/*
 * Holds a single competition join id as the parameters for dropping a competition entry.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ApiDropCompetitionParams(
        val competitionJoinId: Long
)
