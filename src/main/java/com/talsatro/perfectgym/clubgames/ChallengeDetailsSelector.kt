/*
 * Extracts the challenge details from a successful details load result, for use as an RxJava map
 * function.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LoadChallengeDetailsSuccess
import com.talsatro.perfectgym.data.ChallengeDetails

import io.reactivex.functions.Function

object ChallengeDetailsSelector : Function<LoadChallengeDetailsSuccess, ChallengeDetails> {
    /**
     * Return type is inferred from the property and must match ChallengeDetails.
     */
    override fun apply(result: LoadChallengeDetailsSuccess) = result.challengeDetails
}
