package com.talsatro.perfectgym.entitiesendpoint

/**
 * Request body for email verification, pairing the address with client application info.
 */
data class VerifyEmailParams(
        val email: String,
        val clientApplicationInfo: ClientApplicationInfo
)
