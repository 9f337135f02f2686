/*
 * Holds the email, password and client application info for an email log-in request.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class LogInWithEmailParams(
    val email: String,
    val password: String,
    val clientApplicationInfo: ClientApplicationInfo
)
