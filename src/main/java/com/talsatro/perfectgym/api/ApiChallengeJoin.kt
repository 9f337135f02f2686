/*
 * Holds one challenge join as immutable values; both dates stay unparsed strings.
 */
package com.talsatro.perfectgym.api

data class ApiChallengeJoin(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val isCanceled: Boolean,
    val challengeId: Long,
    val joinDate: String,
    val endDate: String,
    val trackingServiceId: Long
)
