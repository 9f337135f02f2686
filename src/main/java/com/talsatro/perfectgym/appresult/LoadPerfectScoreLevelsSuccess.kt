/*
 * Success outcome of a perfect-score-levels load, carrying the loaded level list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbPerfectScoreLevel

data class LoadPerfectScoreLevelsSuccess(
    val perfectScoreLevels: List<DbPerfectScoreLevel>
) : LoadPerfectScoreLevelsResult(), DbSuccess
