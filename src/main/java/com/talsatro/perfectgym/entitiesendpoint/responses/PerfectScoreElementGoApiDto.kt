/*
 * Carries a single integer points value in an immutable data class.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class PerfectScoreElementGoApiDto(
    val points: Int
)
