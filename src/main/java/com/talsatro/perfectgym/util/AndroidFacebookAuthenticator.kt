/*
 * Exposes Facebook token requests as an RxJava Maybe built from requestTokenOnSubscribe.
 */
package com.talsatro.perfectgym.util

import io.reactivex.Maybe

object AndroidFacebookAuthenticator : FacebookAuthenticator {
    override fun requestToken(): Maybe<String> = Maybe.create(requestTokenOnSubscribe)
}
