/*
 * Carries an email address plus client application info for an email verification request.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class VerifyEmailParams(
        val email: String,
        val clientApplicationInfo: ClientApplicationInfo
)
