/*
 * Success outcome of loading available challenges, holding the loaded challenge list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AvailableChallenge

data class LoadAvailableChallengesSuccess(val challenges: List<AvailableChallenge>) :
    LoadAvailableChallengesResult(), DbSuccess
