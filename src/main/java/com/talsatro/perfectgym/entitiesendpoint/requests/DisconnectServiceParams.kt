/*
 * Request body carrying the id of the tracking service connection to disconnect.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class DisconnectServiceParams(
        val trackingServiceConnectionId: Long
)
