/*
 * Maps a Throwable from a competition join into the same JoinGameFailure shape the challenge join
 * uses, keeping message, Throwable and getCode() value.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.JoinGameFailure
import com.talsatro.perfectgym.appresult.JoinGameResult
import com.talsatro.perfectgym.entitiesendpoint.utils.getCode
import io.reactivex.functions.Function

internal object JoinCompetitionErrorMapper : Function<Throwable, JoinGameResult> {
    override fun apply(it: Throwable): JoinGameResult =
        JoinGameFailure(it.message, it, it.getCode())
}
