/*
 * Immutable row linking a challenge id to a tracking service id, exposing its id through
 * WithStableId.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.WithStableId

data class DbChallengeTrackingService(
        override val id: Long,
        val timestamp: Long,
        val challengeId: Long,
        val trackingServiceId: Long,
        val isDeleted: Boolean
): WithStableId
