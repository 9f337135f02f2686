package com.talsatro.perfectgym.entitiesendpoint

/**
 * Only a success flag comes back, with no reason given on failure.
 */
data class ConnectTrackingServiceGoApiResult(
    val isSuccess: Boolean
)
