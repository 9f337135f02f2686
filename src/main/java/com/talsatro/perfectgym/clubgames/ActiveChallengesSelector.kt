/*
 * Extracts the active challenge list from a successful load result, for use as an RxJava map
 * function.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LoadActiveChallengesSuccess
import com.talsatro.perfectgym.data.ActiveChallenge

import io.reactivex.functions.Function

object ActiveChallengesSelector : Function<LoadActiveChallengesSuccess, List<ActiveChallenge>> {
    /**
     * Returns the result's own list, so an empty result yields an empty list.
     */
    override fun apply(result: LoadActiveChallengesSuccess): List<ActiveChallenge> = result.challenges
}
