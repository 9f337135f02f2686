/*
 * Holds the one token string sent as request parameters; data class equality compares only that
 * token.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ConfirmEmailParams(
    val token: String
)
