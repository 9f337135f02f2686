/*
 * Groups a tracking service id with the token and verifier strings, all three required and
 * non-null.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ConnectOAuth1ServiceParams(
    val trackingServiceId: Long,
    val token: String,
    val verifier: String
)
