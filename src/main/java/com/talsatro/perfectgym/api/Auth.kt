package com.talsatro.perfectgym.api

/**
 * Value of the Authorization header for the session token.
 */
fun getAuth(token: String): String = "Bearer $token"
