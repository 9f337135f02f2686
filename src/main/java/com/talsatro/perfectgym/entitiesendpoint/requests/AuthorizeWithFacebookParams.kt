/*
 * Bundles a Facebook token string with client application info as the parameters of one
 * authorization request.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class AuthorizeWithFacebookParams(
        val facebookToken: String,
        val clientApplicationInfo: ClientApplicationInfo
)
