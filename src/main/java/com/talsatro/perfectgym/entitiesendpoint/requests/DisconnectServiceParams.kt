package com.talsatro.perfectgym.entitiesendpoint

/**
 * Identifies the tracking service connection to disconnect.
 */
data class DisconnectServiceParams(
        val trackingServiceConnectionId: Long
)
