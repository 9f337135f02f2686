/*
 * Successful active-challenge load carrying the ActiveChallenge list from the database.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.ActiveChallenge

data class LoadActiveChallengesSuccess(
  val challenges: List<ActiveChallenge>
) : LoadActiveChallengesResult(), DbSuccess
