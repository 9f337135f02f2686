/*
 * Wraps the loaded perfect-score list as a successful load result.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbPerfectScore

data class LoadPerfectScoreSuccess(val perfectScores: List<DbPerfectScore>) : LoadPerfectScoreResult(), DbSuccess
