/*
 * Maps any join-game result to false, ignoring its value.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.JoinGameResult

import io.reactivex.functions.Function

object JoinGameInProgressMapper : Function<JoinGameResult, Boolean> {
    /**
     * Every result, success or failure, gives false.
     */
    override fun apply(dropChallengeResult: JoinGameResult): Boolean = false
}
