/*
 * Pairs a tracking service id with a single required code string for the connect request.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ConnectOAuth2ServiceParams(
    val trackingServiceId: Long,
    val code: String
)
