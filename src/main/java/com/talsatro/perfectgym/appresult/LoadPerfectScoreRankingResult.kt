/*
 * Sealed base for perfect-score ranking call outcomes, typed as CallResult.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadPerfectScoreRankingResult : CallResult
