/*
 * Maps any drop-challenge result to false, ignoring its value.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.DropChallengeResult

import io.reactivex.functions.Function

object DropChallengeInProgressMapper : Function<DropChallengeResult, Boolean> {
    /**
     * Every result, success or failure, gives false.
     */
    override fun apply(dropChallengeResult: DropChallengeResult): Boolean = false
}
