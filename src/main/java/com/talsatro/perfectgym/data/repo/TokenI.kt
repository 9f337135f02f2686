/*
 * Base input of every fetch and booking call; all the other input interfaces extend it with
 * further streams.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * Input of a fetch: each trigger runs it once with the latest token. An empty token means no one is
 * logged in, so nothing is asked of the server.
 */
interface TokenI {
    val tokenS: Observable<Optional<String>>
    val triggerS: Observable<Unit>
}
