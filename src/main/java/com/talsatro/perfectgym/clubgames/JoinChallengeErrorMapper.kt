/*
 * Maps a Throwable to a JoinGameFailure, so the failure may carry a null message alongside the
 * Throwable and its getCode() value.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.JoinGameFailure
import com.talsatro.perfectgym.appresult.JoinGameResult
import com.talsatro.perfectgym.entitiesendpoint.utils.getCode
import io.reactivex.functions.Function

internal object JoinChallengeErrorMapper : Function<Throwable, JoinGameResult> {
    override fun apply(it: Throwable): JoinGameResult =
        JoinGameFailure(it.message, it, it.getCode())
}
