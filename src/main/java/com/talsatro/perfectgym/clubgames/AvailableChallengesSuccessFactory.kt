/*
 * Wraps a list of available challenges into a LoadAvailableChallengesSuccess result.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LoadAvailableChallengesSuccess
import com.talsatro.perfectgym.data.AvailableChallenge

object AvailableChallengesSuccessFactory : (List<AvailableChallenge>) -> LoadAvailableChallengesSuccess {
    /**
     * Takes the list as given, whether empty or not.
     */
    override fun invoke(challenges: List<AvailableChallenge>): LoadAvailableChallengesSuccess = LoadAvailableChallengesSuccess(challenges)
}
