/*
 * Because the class is sealed, a when over it needs only the OAuth1 and OAuth2 cases.
 */
package com.talsatro.perfectgym.data

/**
 * What a tracking service hands back after the user authorized it: OAuth 1 gives a token and a
 * verifier, OAuth 2 a code.
 */
sealed class OAuthParameter {
    data class OAuth1(val oauthToken: String, val oauthVerifier: String) : OAuthParameter()
    data class OAuth2(val oauthCode: String) : OAuthParameter()
}
