/*
 * Response wrapping one Boolean result, so data class equality and copy cover only that flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class ConnectTrackingServiceGoApiDto(
    val isSuccess: Boolean
)
