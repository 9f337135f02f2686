package com.talsatro.perfectgym.entitiesendpoint

/**
 * Pairs the Facebook token with the calling client's application info.
 */
data class AuthorizeWithFacebookParams(
        val facebookToken: String,
        val clientApplicationInfo: ClientApplicationInfo
)
