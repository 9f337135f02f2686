/*
 * Success outcome of loading challenge details, carrying the loaded ChallengeDetails.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.ChallengeDetails

data class LoadChallengeDetailsSuccess(val challengeDetails: ChallengeDetails) : LoadChallengeDetailsResult(), DbSuccess
