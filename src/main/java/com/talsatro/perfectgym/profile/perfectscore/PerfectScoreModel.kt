/*
 * Builds the perfect-score screen state and its outgoing app events from app-wide observables. The
 * first overload pulls the needed streams out of AppModelOutput and passes them to the second. The
 * second derives the promotion countdown, next level, dialog flags and link visibility, then folds
 * them into one PerfectScore.State through three nested combineLatest groups. Derived streams are
 * shared with shareStatesForever so their subscribers reuse one upstream, while composeAppEvents
 * maps user events into AppEvents on a separate path.
 */
package com.talsatro.perfectgym.profile.perfectscore

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.util.YEAR_2021
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.combineLatest
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toLocalDate
import com.talsatro.perfectgym.util.toLocalDateTime

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.temporal.TemporalAdjusters

internal fun perfectScoreModelImpl(
        appModelOutput: AppModelOutput,
        eventS: Observable<PerfectScore.Event>
) = perfectScoreModelImpl(
        eventS,
        appModelOutput.perfectScore.levelsS,
        appModelOutput.perfectScore.currentLevelS,
        appModelOutput.perfectScore.currentMonthScore,
        appModelOutput.perfectScore.settingsS,
        appModelOutput.perfectScore.termsOfServiceLinkS,
        appModelOutput.currentTimeOneDayS,
        appModelOutput.perfectScore.isBusyS,
        appModelOutput.isNetworkAvailableS
)

internal fun perfectScoreModelImpl(
        eventS: Observable<PerfectScore.Event>,
        perfectScoreLevelS: Observable<List<PerfectScoreLevelType>>,
        currentLevelS: Observable<Optional<DbPerfectScoreLevel>>,
        perfectScoresS: Observable<Int>,
        perfectScoreSettingsS: Observable<DbPerfectScoreSettings>,
        perfectScoreTermsOfServiceLinkS: Observable<Optional<String>>,
        currentTimeS: Observable<Instant>,
        isBusyS: Observable<Boolean>,
        isNetworkAvailableS: Observable<Boolean>
): Pair<Observable<PerfectScore.State>, Observable<out AppEvent>> {
    // The modal opens on ShowPointsExplanation or on the calculation-change dialog's show-details
    // click, and closes on HidePointsExplanation. Starting with false lets the combined state emit
    // before any user event arrives.
    val showPointsExplanationModalS = Observable.merge(
            eventS.ofType(PerfectScore.Event.ShowPointsExplanation::class.java),
            eventS.ofType(PerfectScore.Event.ScoreCalculationChangeDialogShowDetailsClicked::class.java)
    )
            .map { true }
            .mergeWith(eventS.ofType(PerfectScore.Event.HidePointsExplanation::class.java).map { false })
            .startWith(false)

    // Empty Optionals are dropped, so nothing that depends on the current level, including the
    // whole state, emits until a level exists.
    val currentLevelNotNullS = currentLevelS
            .filterNotNull()
            .shareStatesForever()

    val periodToPromotionS = Observables
            .combineLatest(currentLevelNotNullS, currentTimeS, ::getPeriodToPromotion)
            .shareStatesForever()

    val periodToPromotionPointsS = currentLevelNotNullS
            .map { it.points }
            .shareStatesForever()

    // The next level is looked up in the full level list in its given order, not in the descending
    // order used for the state.
    val nextLevelS = Observables
            .combineLatest(currentLevelNotNullS, perfectScoreLevelS) { level, levels -> getNextLevel(level.levelType, levels) }
            .shareStatesForever()

    val showChangeCalculationDialogS = Observables.combineLatest(currentTimeS, perfectScoreSettingsS, ::showCalculationChangedDialog)
            .shareStatesForever()

    val showPerfectScoreLink = perfectScoreTermsOfServiceLinkS
            .map { it.isNotNull() }
            .shareStatesForever()

    // The outer combineLatest emits only after each of the three groups has produced a value, so
    // every input stream must emit at least once before the first state appears.
    val state = Observables.combineLatest(
            combineLatest(
                    perfectScoresS,
                    periodToPromotionPointsS,
                    currentLevelNotNullS,
                    nextLevelS
            ),
            combineLatest(
                    showPointsExplanationModalS,
                    isBusyS,
                    isNetworkAvailableS,
                    periodToPromotionS
            ),
            Observables.combineLatest(
                    perfectScoreLevelS,
                    showChangeCalculationDialogS,
                    showPerfectScoreLink
            )
    ) { a, b, c ->
        val (perfectScores, periodToPromotionPoints, currentLevel, nextLevel) = a
        val (showPointsExplanationModal, isBusy, isNetworkAvailable, periodToPromotion) = b
        val (levels, showCalculationChangedDialog, showPerfectScoreLink) = c
        val (nextLevelType) = nextLevel
        // The level list is handed over reversed by enum ordinal, so the highest-ordinal level
        // comes first.
        PerfectScore.State(
                perfectScores,
                currentLevel.levelType.monthlyNeededPoints,
                periodToPromotionPoints,
                periodToPromotion.days,
                periodToPromotion.months,
                currentLevel.levelType,
                nextLevelType,
                levels.sortedByDescending { it.ordinal },
                isBusy,
                isNetworkAvailable,
                showPointsExplanationModal,
                showCalculationChangedDialog,
                showPerfectScoreLink
        )
    }.shareStatesForever()

    return state to composeAppEvents(eventS)
}

/**
 * Both conditions must hold. The current instant is converted with the injected time zone, and the
 * settings flag alone cannot show the dialog at or before YEAR_2021.
 */
fun showCalculationChangedDialog(currentTime: Instant, settings: DbPerfectScoreSettings) =
        currentTime.toLocalDateTime(DI.provideTimeZoneId()).isAfter(YEAR_2021.toLocalDateTime()) && settings.showChangeCalculationModal

/**
 * Takes the element after the current level's index. For levels [A, B, C], current B gives C,
 * while current C looks up index 3 and yields an empty Optional. A level absent from the list has
 * index -1, so the first level is returned.
 */
fun getNextLevel(currentLevel: PerfectScoreLevelType, levels: List<PerfectScoreLevelType>): Optional<PerfectScoreLevelType> =
        levels.getOrNull(levels.indexOf(currentLevel) + 1).optional

/**
 * Green levels count down to the start of next month, and every other level counts down to its
 * promotion date plus its duration.
 */
private fun getPeriodToPromotion(level: DbPerfectScoreLevel, now: Instant) =
        now.toLocalDate(DI.provideTimeZoneId()).let { today ->
            when (level.levelType) {
                PerfectScoreLevelType.Green -> getGreenLevelPeriod(today)
                else -> getNotGreenLevelPeriod(level, today)
            }
        }

/**
 * For example, promotion on Jan 10 with a duration of 3 months gives a target of Apr 10. From Feb
 * 20 this is 1 month and 21 days. A target already passed yields a negative Period.
 */
fun getNotGreenLevelPeriod(level: DbPerfectScoreLevel, today: LocalDate): Period =
        Period.between(today, toLocalDate(level.promotionDate).plusMonths(level.levelType.durationInMonths.toLong()))

/**
 * From Mar 15 the target is Apr 1, giving a Period of 0 months and 17 days.
 */
fun getGreenLevelPeriod(today: LocalDate): Period =
        Period.between(today, today.with(TemporalAdjusters.firstDayOfNextMonth()))

/**
 * The dialog's OK and show-details clicks both emit ChangeSettings(false). Show-details also opens
 * the points explanation modal through showPointsExplanationModalS.
 */
private fun composeAppEvents(eventS: Observable<PerfectScore.Event>): Observable<out AppEvent> = Observable.merge(
        eventS.ofType(PerfectScore.Event.RefreshPerfectScore::class.java).map { AppEvent.User.PerfectScore.Refresh },
        Observable.merge(
                eventS.ofType(PerfectScore.Event.ScoreCalculationChangeDialogOkClicked::class.java),
                eventS.ofType(PerfectScore.Event.ScoreCalculationChangeDialogShowDetailsClicked::class.java)
        )
                .map { AppEvent.User.PerfectScore.ChangeSettings(false) },
        eventS.ofType(PerfectScore.Event.CheckAwardsBtnClicked::class.java).map { AppEvent.User.PerfectScore.OpenAwards }
)

/**
 * The stored level names are the names of PerfectScoreLevelType.
 */
private val DbPerfectScoreLevel.levelType: PerfectScoreLevelType get() = PerfectScoreLevelType.valueOf(type)
