/*
 * Extracts the past challenge list from a successful load result, for use as an RxJava map
 * function.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LoadPastChallengesSuccess
import com.talsatro.perfectgym.data.PastChallenge

import io.reactivex.functions.Function

object PastChallengesSelector : Function<LoadPastChallengesSuccess, List<PastChallenge>> {
    /**
     * Returns the result's own list, so an empty result yields an empty list.
     */
    override fun apply(result: LoadPastChallengesSuccess): List<PastChallenge> = result.challenges
}
