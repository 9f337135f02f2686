/*
 * Pairs a required challenge id with a tracking service id that may be null.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ApiJoinChallengeParams(
        val challengeId: Long,
        val trackingServiceId: Long?
)
