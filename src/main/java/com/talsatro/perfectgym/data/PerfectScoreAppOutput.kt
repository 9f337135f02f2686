package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreLevelType
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The perfect score levels, this month's points, the current level and its settings.
 */
data class PerfectScoreAppOutput(
    val levelsS: Observable<List<PerfectScoreLevelType>>,
    val currentMonthScore: Observable<Int>,
    val currentLevelS: Observable<Optional<DbPerfectScoreLevel>>,
    val settingsS: Observable<DbPerfectScoreSettings>,
    val isBusyS: Observable<Boolean>,
    val termsOfServiceLinkS: Observable<Optional<String>>
)
