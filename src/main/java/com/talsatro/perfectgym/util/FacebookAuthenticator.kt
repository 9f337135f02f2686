/*
 * Hides the Facebook login flow behind a single token request.
 */
package com.talsatro.perfectgym.util

import io.reactivex.Maybe

/**
 * Signs the user in with Facebook; the Maybe gives the access token, or completes empty when the
 * user gives none.
 */
interface FacebookAuthenticator {
    fun requestToken(): Maybe<String>
}
