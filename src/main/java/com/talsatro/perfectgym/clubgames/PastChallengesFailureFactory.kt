/*
 * Builds a LoadPastChallengesFailure from an optional request id and optional throwable, passing
 * both through unchanged.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LoadPastChallengesFailure

object PastChallengesFailureFactory : (String?, Throwable?) -> LoadPastChallengesFailure {
    /**
     * Being a Kotlin function type, the object can be passed as a lambda.
     */
    override fun invoke(requestId: String?, throwable: Throwable?): LoadPastChallengesFailure =
        LoadPastChallengesFailure(requestId, throwable)
}
