/*
 * Turns a join-competition response into a JoinGameSuccess that keeps only competitionJoinId, the
 * same result type the challenge success mapper produces.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.JoinGameResult
import com.talsatro.perfectgym.appresult.JoinGameSuccess
import com.talsatro.perfectgym.data.JoinCompetitionResponse
import io.reactivex.functions.Function

internal object JoinCompetitionSuccessMapper : Function<JoinCompetitionResponse, JoinGameResult> {
    override fun apply(it: JoinCompetitionResponse): JoinGameResult =
        JoinGameSuccess(it.competitionJoinId)
}
