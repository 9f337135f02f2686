/*
 * Wraps one required, non-null request token string with no default.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class GetRequestTokenGoApiDto(
    val requestToken: String
)
