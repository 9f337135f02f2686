/*
 * Request body pairing a tracking service activity id with an on/off flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ServiceActivityConfigurationParam(
        val trackingServiceActivityId: Long,
        val isTurnedOn: Boolean
)
