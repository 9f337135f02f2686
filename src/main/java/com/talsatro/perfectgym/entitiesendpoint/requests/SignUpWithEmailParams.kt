/*
 * Email sign-up request body; every field is required and non-null, with nested client info.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class SignUpWithEmailParams(
        val email: String,
        val password: String,
        val clientApplicationInfo: ClientApplicationInfo,
        val firstName: String,
        val lastName: String
)
