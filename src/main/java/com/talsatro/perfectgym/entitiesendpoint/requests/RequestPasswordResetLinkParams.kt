/*
 * Request body pairing an email address with the client application info.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class RequestPasswordResetLinkParams(val email: String, val clientApplicationInfo: ClientApplicationInfo)
