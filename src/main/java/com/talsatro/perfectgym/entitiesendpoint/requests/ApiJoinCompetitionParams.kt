/*
 * Pairs a required competition id with a nullable tracking service id, in the same shape as the
 * challenge join parameters.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ApiJoinCompetitionParams(
        val competitionId: Long,
        val trackingServiceId: Long?
)
