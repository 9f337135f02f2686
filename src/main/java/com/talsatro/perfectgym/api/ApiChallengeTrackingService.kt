/*
 * Immutable record linking a challenge id to a tracking service id.
 */
package com.talsatro.perfectgym.api

data class ApiChallengeTrackingService(
    val id: Long,
    val timestamp: Long,
    val challengeId: Long,
    val trackingServiceId: Long,
    val isDeleted: Boolean
)
