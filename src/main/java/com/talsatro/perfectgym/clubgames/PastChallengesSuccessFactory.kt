/*
 * Wraps a list of past challenges into a LoadPastChallengesSuccess result.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LoadPastChallengesSuccess
import com.talsatro.perfectgym.data.PastChallenge

object PastChallengesSuccessFactory : (List<PastChallenge>) -> LoadPastChallengesSuccess {
    /**
     * Takes the list as given, whether empty or not.
     */
    override fun invoke(challenges: List<PastChallenge>): LoadPastChallengesSuccess = LoadPastChallengesSuccess(challenges)
}
