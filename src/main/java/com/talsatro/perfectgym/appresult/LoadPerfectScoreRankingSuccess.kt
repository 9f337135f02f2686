/*
 * Wraps the loaded ranked users as a successful ranking result, marked as CallSuccess.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.PerfectScoreRankedUser

data class LoadPerfectScoreRankingSuccess(val perfectScoreRankedUsers: List<PerfectScoreRankedUser>) : LoadPerfectScoreRankingResult(), CallSuccess
