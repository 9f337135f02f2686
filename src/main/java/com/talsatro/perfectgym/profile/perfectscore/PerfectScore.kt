/*
 * Declares the perfect score screen's state: this month's points against the monthly need, level
 * totals, time to the next level, the current and next level and the level list, plus flags for
 * loading, network, the points explanation, the calculation change dialog and the awards button.
 * Its events toggle those, refresh, and open a level's ranking.
 */
package com.talsatro.perfectgym.profile.perfectscore

interface PerfectScore {
    data class State(
        val currentMonthPoints: Int,
        val monthlyNeededPoints: Int,
        val totalLevelPoints: Int,
        val daysToNextLevel: Int,
        val monthsToNextLevel: Int,
        val currentLevel: PerfectScoreLevelType,
        val nextLevel: PerfectScoreLevelType?,
        val levels: List<PerfectScoreLevelType>,
        val isBusy: Boolean,
        val isNetworkAvailable: Boolean,
        val showPointsExplanation: Boolean,
        val showCalculationChangeDialog: Boolean,
        val isCheckAwardsButtonVisible: Boolean
    )

    sealed class Event {
        object ShowPointsExplanation : Event()
        object HidePointsExplanation : Event()
        object ScoreCalculationChangeDialogShowDetailsClicked : Event()
        object ScoreCalculationChangeDialogOkClicked : Event()
        object RefreshPerfectScore : Event()
        object CheckAwardsBtnClicked : Event()
        data class SeeRanking(val levelType: PerfectScoreLevelType) : Event()
    }
}
