/*
 * Request body carrying a token and a new password as plain strings.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ResetPasswordParams(val token: String, val password: String)
