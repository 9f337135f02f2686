package com.talsatro.perfectgym.data

/**
 * OAuth1 request token of a tracking service.
 */
data class RequestTokenResponse(val requestToken: String?)
