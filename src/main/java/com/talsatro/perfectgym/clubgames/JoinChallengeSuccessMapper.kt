/*
 * Converts a successful join-challenge response into a JoinGameSuccess holding only its
 * challengeJoinId, so challenge and competition joins share the JoinGameResult type.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.JoinGameResult
import com.talsatro.perfectgym.appresult.JoinGameSuccess
import com.talsatro.perfectgym.data.JoinChallengeResponse
import io.reactivex.functions.Function

internal object JoinChallengeSuccessMapper : Function<JoinChallengeResponse, JoinGameResult> {
    override fun apply(it: JoinChallengeResponse): JoinGameResult =
        JoinGameSuccess(it.challengeJoinId)
}
