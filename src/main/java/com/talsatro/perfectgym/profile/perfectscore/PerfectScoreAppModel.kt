/*
 * Builds the reactive state and commands behind the perfect score profile screen from user events,
 * clock ticks, database change signals, the token and the selected company. Clock ticks and
 * refresh events trigger a remote fetch through the repository. Scores, levels and settings are
 * each read from the database through loadFromDbSingle and reduced to the month's point total, the
 * current level and the stored settings. The total, level and time feed an alert check whose
 * result is emitted ten seconds later, and settings changes are applied to the latest loaded
 * settings and saved. Fetch, load and save failures are merged with alerts into one app command
 * stream returned next to the screen output.
 */
package com.talsatro.perfectgym.profile.perfectscore

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchPerfectScoreResult
import com.talsatro.perfectgym.appresult.FetchPerfectScoreSuccess
import com.talsatro.perfectgym.appresult.LoadPerfectScoreFailure
import com.talsatro.perfectgym.appresult.LoadPerfectScoreLevelsFailure
import com.talsatro.perfectgym.appresult.LoadPerfectScoreLevelsSuccess
import com.talsatro.perfectgym.appresult.LoadPerfectScoreSettingsFailure
import com.talsatro.perfectgym.appresult.LoadPerfectScoreSettingsSuccess
import com.talsatro.perfectgym.appresult.LoadPerfectScoreSuccess
import com.talsatro.perfectgym.appresult.SavePerfectScoreSettingsFailure
import com.talsatro.perfectgym.appresult.SavePerfectScoreSettingsResult
import com.talsatro.perfectgym.appresult.SavePerfectScoreSettingsSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.data.PerfectScoreAppOutput
import com.talsatro.perfectgym.data.ShowAlert
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toInstant
import com.talsatro.perfectgym.util.toLocalDate

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.Pair

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.Period

/**
 * The scheduler is used only for the ten-second alert delay, so passing another scheduler changes
 * only when alerts arrive.
 */
fun perfectScoreAppModel(
    eventS: Observable<AppEvent.User.PerfectScore>,
    selectedCompanyIds: Observable<Optional<Long>>,
    currentTimeS: Observable<Instant>,
    dbChangeS: Observable<Unit>,
    tokenS: Observable<Optional<String>>,
    dataRepo: DataRepo,
    dbLoadPerfectScores: () -> Single<List<DbPerfectScore>>,
    dbLoadPerfectScoreLevels: () -> Single<List<DbPerfectScoreLevel>>,
    dbLoadPerfectScoreSettings: () -> Single<DbPerfectScoreSettings>,
    dbSavePerfectScoreSettings: (DbPerfectScoreSettings) -> Completable,
    scheduler: Scheduler = Schedulers.computation()
): PerfectScoreAppModelOutput {
    val refreshS = eventS.ofType<AppEvent.User.PerfectScore.Refresh>()
    // Mapping both sources to Unit lets a clock tick and a user refresh trigger the fetch in the
    // same way.
    val fetchPerfectScoreTriggerS = Observable.merge(currentTimeS, refreshS).map {}

    // The fetch depends on the token, the selected company and the trigger stream; its result
    // stream and loading flag are both read below.
    val fetchPerfectScoreOutput: FetchOutputI<CompanyDataI, FetchPerfectScoreResult> = dataRepo.fetchPerfectScore(
        tokenS,
        selectedCompanyIds,
        fetchPerfectScoreTriggerS.shareEventsForever()
    )
    val streamS = fetchPerfectScoreOutput.streamS

    // Only successful fetches reach the screen; fetch failures are routed separately into the app
    // commands.
    val fetchedPerfectScoresS = streamS.ofType<FetchPerfectScoreSuccess>().map { it.data.perfectScores }
     val fetchPerfectScoreS = fetchedPerfectScoresS.shareStatesForever()


    val loadPerfectScoreResultS = loadFromDbSingle(
        dbChangeS = dbChangeS,
        load = { dbLoadPerfectScores() },
        success = ::LoadPerfectScoreSuccess,
        failure = ::LoadPerfectScoreFailure
    ).shareStatesForever()


    // Starting with an empty list makes the total 0 before the database answers, which is why the
    // alert stream skips its first value.
    val currentMonthScoreS = loadPerfectScoreResultS.ofType<LoadPerfectScoreSuccess>().map { it.perfectScores }
        .startWith(emptyList<DbPerfectScore>())
        .map {
            // Sums the points of every loaded score, so an empty list gives 0.
            it.sumBy { it.points }
        }.shareStatesForever()


    val loadLevelsResultS = loadFromDbSingle(
        dbChangeS = dbChangeS,
        load = { dbLoadPerfectScoreLevels() },
        success = ::LoadPerfectScoreLevelsSuccess,
        failure = ::LoadPerfectScoreLevelsFailure
    ).shareStatesForever()

    // Before the levels load, the current level is an empty Optional, which the alert stream
    // filters out.
    val currentLevelS = loadLevelsResultS.ofType<LoadPerfectScoreLevelsSuccess>()
        .map { it.perfectScoreLevels }
        .startWith(emptyList<DbPerfectScoreLevel>())
        .map { it.getCurrentLevel() }
        .shareStatesForever()


    // skip(1) drops the score computed from the initial empty list
    val alertS = Observables.combineLatest(
        Observables.combineLatest(currentTimeS, currentLevelS.filterNotNull()),
        currentMonthScoreS.skip(1)
    ) { (now, level), score -> getAlertCommand(score = score, level = level, now = now) }
        .filterNotNull()
        .delay(10, TimeUnit.SECONDS, scheduler)
        .shareEventsForever()

    // A constant list of all level types, independent of any data.
    val levelTypesS = Observable.just(PerfectScoreLevelType.values().toList()).shareStatesForever()

    val loadSettingsResultS = loadFromDbSingle(
        dbChangeS = dbChangeS,
        load = { dbLoadPerfectScoreSettings() },
        success = ::LoadPerfectScoreSettingsSuccess,
        failure = ::LoadPerfectScoreSettingsFailure
    ).shareStatesForever()

    val loadedSettingsS = loadSettingsResultS.ofType<LoadPerfectScoreSettingsSuccess>()
        .map { it.perfectScoreSettings }
        .shareStatesForever()

    val changeSettingsS = eventS
        .ofType<AppEvent.User.PerfectScore.ChangeSettings>()

    // Each ChangeSettings event is paired with the loaded settings, and only showCalculation is
    // taken from the event while all other fields keep their loaded values.
    val settingsToSaveS = changeSettingsS
        .pairWithLatestFrom(loadedSettingsS)
        .map { (event, settings) -> settings.copy(showCalculation = event.showCalculationChange) }
        .shareEventsForever()

    val (saveSuccessS, saveFailureS) = savePerfectScoresSettings(settingsToSaveS, dbSavePerfectScoreSettings)

    // Emits Unit after each successful fetch and each successful settings save.
    val dbChangedS = Observable.merge(fetchPerfectScoreS, saveSuccessS).map { }.shareEventsForever()

    val fetchFailureS = streamS.ofType<Failure>()
    // The declared type lets ofType infer Failure as its filter type.
    val loadPerfectScoreFailureS: Observable<Failure> = loadPerfectScoreResultS.ofType()
    val loadLevelsFailureS: Observable<Failure> = loadLevelsResultS.ofType()
    val loadSettingsFailureS = loadSettingsResultS.ofType<Failure>()

    // The spread operator passes the five failure streams as the vararg.
    val appCommandS = composeAppCommands(
        alertS = alertS,
        failuresS = *arrayOf(fetchFailureS, loadPerfectScoreFailureS, loadLevelsFailureS, loadSettingsFailureS, saveFailureS)
    )

    val output = PerfectScoreAppOutput(
        levelTypes = levelTypesS,
        currentMonthScore = currentMonthScoreS,
        currentLevel = currentLevelS,
        settings = loadedSettingsS,
        isLoading = fetchPerfectScoreOutput.isLoadingS,
        dbChanged = dbChangedS
    )

    return PerfectScoreAppModelOutput(
        output = output,
        appCommands = appCommandS
    )
}

/**
 * Returns an alert only when the level is not Green, the score is below half the level's monthly
 * target, and the month is near its end. With a target of 25, integer division gives 12, so a
 * score of 11 alerts and 12 does not. takeIf yields null unless all three conditions hold, and
 * getOptional turns the result into the Optional.
 */
private fun getAlertCommand(score: Int, level: DbPerfectScoreLevel, now: Instant): Optional<ShowAlert> {
    val today = now.toLocalDate(DI.provideTimeZoneId())
    val promotionDate = level.promotionDate.toLocalDate()
    // Period.days holds only the days part of the period, with months and years dropped. With a
    // promotion on January 1 and today March 20, the period is 2 months 19 days, so days is 19.
    val days = Period.between(promotionDate, today).days
    // Continuing the example, March has 31 days and 31 - 19 = 12, which is at most 14, so the date
    // counts as inside the window.
    val isInDeadlineWindow = today.getMonthDays() - days <= 14
    val isBelowHalfOfNeededPoints = score < level.type.monthlyNeededPoints / 2
    val isNotGreen = level.type != PerfectScoreLevelType.Green
    return ShowAlert(
        message = DI.translate(R.string.android_perfect_score_target_warning),
        iconId = R.drawable.ic_warning,
        textColorResId = android.R.color.white
    ).takeIf { isBelowHalfOfNeededPoints && isInDeadlineWindow && isNotGreen }.getOptional()
}

/**
 * Returns the length of the date's month; February gives 29 in a leap year and 28 otherwise.
 */
private fun LocalDate.getMonthDays() =
    when (this.month) {
        Month.FEBRUARY -> if (isLeapYear) 29 else 28
        Month.JANUARY, Month.MARCH, Month.MAY, Month.JULY, Month.AUGUST, Month.OCTOBER, Month.DECEMBER -> 31
        else -> 30
    }

/**
 * The current level is the one not yet demoted with the latest promotion. An empty list, or all
 * levels demoted, gives an empty Optional, and on a tie maxBy keeps the first match.
 */
fun List<DbPerfectScoreLevel>.getCurrentLevel(): Optional<DbPerfectScoreLevel> =
    filter { it.demotionDate == null }
        .maxBy { it.promotionDate.toInstant() }
        .getOptional()


/**
 * Failures from all sources are merged and turned into notify commands before being merged with
 * the alerts.
 */
private fun composeAppCommands(
    alertS: Observable<ShowAlert>,
    vararg failuresS: Observable<out Failure>
): Observable<AppCommand> {
    val failureS = Observable
        .merge(failuresS.asList())
        .mapToNotifyAppCommandS()

    return Observable
        .merge(
            failureS,
            alertS
        )
}

/**
 * The save for each settings value becomes one result. A failed save becomes a Failure value, so
 * the stream keeps going after an error. flatMapSingle can deliver results in completion order
 * rather than request order. Both returned streams are filtered from the one shared result stream.
 */
fun savePerfectScoresSettings(
    settingsS: Observable<DbPerfectScoreSettings>,
    dbSavePerfectScoreSettings: (DbPerfectScoreSettings) -> Completable
): Pair<Observable<SavePerfectScoreSettingsSuccess>, Observable<SavePerfectScoreSettingsFailure>> =
    settingsS.flatMapSingle { settings ->
        dbSavePerfectScoreSettings(settings)
            .toSingleDefault<SavePerfectScoreSettingsResult>(SavePerfectScoreSettingsSuccess)
            .onErrorReturn { SavePerfectScoreSettingsFailure(it) }
    }.shareStatesForever()
        .let { resultS ->
            resultS.ofType<SavePerfectScoreSettingsSuccess>() to
                    resultS.ofType<SavePerfectScoreSettingsFailure>()
        }
