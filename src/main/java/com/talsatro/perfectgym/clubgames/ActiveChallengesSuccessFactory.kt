/*
 * Wraps a list of active challenges into a LoadActiveChallengesSuccess result.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LoadActiveChallengesSuccess
import com.talsatro.perfectgym.data.ActiveChallenge

object ActiveChallengesSuccessFactory : (List<ActiveChallenge>) -> LoadActiveChallengesSuccess {
    /**
     * Takes the list as given, whether empty or not.
     */
    override fun invoke(challenges: List<ActiveChallenge>): LoadActiveChallengesSuccess = LoadActiveChallengesSuccess(challenges)
}
