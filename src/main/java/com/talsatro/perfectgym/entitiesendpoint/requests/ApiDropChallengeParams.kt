/*
 * Holds one challenge join id as an immutable Long with value-based equality.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ApiDropChallengeParams(
    val challengeJoinId: Long
)
