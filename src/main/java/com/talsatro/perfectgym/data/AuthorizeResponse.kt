package com.talsatro.perfectgym.data

/**
 * Session token of a login or sign-up; action tells whether e-mail confirmation is still pending.
 */
data class AuthorizeResponse(
    val token: String,
    val action: String?,
    val isEmailConfirmed: Boolean
)
