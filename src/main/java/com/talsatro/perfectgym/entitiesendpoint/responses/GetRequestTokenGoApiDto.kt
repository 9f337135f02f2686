package com.talsatro.perfectgym.entitiesendpoint

/**
 * Holds only the request token string; no expiry or other field is carried.
 */
data class GetRequestTokenGoApiResult(
    val requestToken: String
)
