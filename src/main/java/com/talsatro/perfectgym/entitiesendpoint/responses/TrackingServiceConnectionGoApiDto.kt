/*
 * Records whether an account is connected to a tracking service, with an id, a timestamp and a
 * deletion flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class TrackingServiceConnectionGoApiDto(
    val accountId: Long,
    val trackingServiceId: Long,
    val isConnected: Boolean,

    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
)
