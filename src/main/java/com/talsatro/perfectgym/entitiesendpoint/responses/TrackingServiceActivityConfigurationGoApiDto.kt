/*
 * Holds an account's on/off setting for one tracking service activity, plus an id, a timestamp and
 * a deletion flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class TrackingServiceActivityConfigurationGoApiDto(
    val accountId: Long,
    val trackingServiceActivityId: Long,
    val isTurnedOn: Boolean,

    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
)
