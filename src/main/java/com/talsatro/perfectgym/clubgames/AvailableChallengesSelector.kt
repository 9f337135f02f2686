/*
 * Extracts the available challenge list from a successful load result, for use as an RxJava map
 * function.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LoadAvailableChallengesSuccess
import com.talsatro.perfectgym.data.AvailableChallenge

import io.reactivex.functions.Function

object AvailableChallengesSelector : Function<LoadAvailableChallengesSuccess, List<AvailableChallenge>> {
    /**
     * Return type is inferred from the challenges property and must match the declared List of
     * AvailableChallenge.
     */
    override fun apply(result: LoadAvailableChallengesSuccess) = result.challenges
}
