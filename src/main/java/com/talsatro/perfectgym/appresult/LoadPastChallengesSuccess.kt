/*
 * Success outcome of a past-challenges load, carrying the loaded challenges.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.PastChallenge

data class LoadPastChallengesSuccess(
    val challenges: List<PastChallenge>
) : LoadPastChallengesResult(), DbSuccess
