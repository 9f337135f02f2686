/*
 * Builds the state and command streams for the perfect-score screen from app events, the clock,
 * the login token, the selected company and remote account, feature settings and stored score
 * data. Each date change and each refresh event triggers a repository fetch. Stored points and
 * levels give the current level, a visibility flag and a delayed month-end warning. Settings
 * changes are applied to the latest stored settings and saved. Screen creation or refresh requests
 * a terms link whose valid URL opens on the awards event, and failures from fetching, loading,
 * saving and link generation become notify commands merged with alerts and browser openings.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DbSaveResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.PerfectScoreAppOutput
import com.talsatro.perfectgym.data.PerfectScoreToSLink
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.ShowAlert
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreLevelType
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.enabled
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.isValidUrl
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toLocalDate

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.util.concurrent.TimeUnit

fun perfectScoreAppModel(
    eventS: Observable<AppEvent>,
    selectedCompanyIds: Observable<Optional<Long>>,
    currentTimeS: Observable<Instant>,
    tokenS: Observable<Optional<String>>,
    dataRepo: DataRepo,
    isUniversalS: Observable<Boolean>,
    featureSettingsS: Observable<List<DbFeatureSetting>>,
    selectedRemoteAccountS: Observable<Optional<RemoteAccountDetails>>,
    perfectScoreS: Observable<DbLoadResult<DbPerfectScore>>,
    perfectScoreLevelsS: Observable<DbLoadResult<List<DbPerfectScoreLevel>>>,
    perfectScoreSettingsS: Observable<DbLoadResult<DbPerfectScoreSettings>>,
    dbSavePerfectScoreSettings: (DbPerfectScoreSettings) -> Completable,
    apiGeneratePerfectScoreToSLink: (String, Long?) -> Single<PerfectScoreToSLink>,
    scheduler: Scheduler,
): PerfectScoreAppModelOutput {
    // Dates use the time zone from DI, and the shared date stream feeds both the fetch trigger and
    // the alert input.
    val dateS: Observable<LocalDate> = currentTimeS.map { it.toLocalDate(DI.provideTimeZoneId()) }
    val datesSharedS: Observable<LocalDate> = dateS.shareStatesForever()
    val refreshS: Observable<AppEvent.User.PerfectScore.Refresh> = eventS.ofType()
    // Dates and refresh events are reduced to Unit, so either one triggers the fetch in the same
    // way.
    val dateOrRefreshS: Observable<Unit> = Observable
        .merge(datesSharedS, refreshS)
        .map { }
    val refreshTriggerS: Observable<Unit> = dateOrRefreshS.shareEventsForever()
    val remoteIdS: Observable<Optional<Long>> = selectedRemoteAccountS.map {
        // A missing remote account becomes an empty optional, and that empty value is passed on to
        // the fetch and to link generation.
        it.value.let { details -> details?.remoteId }.getOptional()
    }
    val remoteIdSharedS: Observable<Optional<Long>> = remoteIdS.shareStatesForever()
    val fetchOutput: FetchOutputI<CompanyI, FetchDataResult<Unit>> =
        dataRepo.fetchPerfectScore(
            currentTokenS = tokenS,
            currentCompanyIdS = selectedCompanyIds,
            currentRemoteIdS = remoteIdSharedS,
            refreshTriggerS = refreshTriggerS,
        )
    val streamS: Observable<FetchDataResult<Unit>> = fetchOutput.streamS
    // Only successful loads give points, and the starting 0 gives the screen a value before the
    // first load; load failures reach the commands instead.
    val pointsS: Observable<Int> = perfectScoreS
        .ofType<DbLoadResult.Success<DbPerfectScore>>()
        .map { it.data.points }
        .startWith(0)
    val pointsSharedS: Observable<Int> = pointsS.shareStatesForever()
    val levelListsS: Observable<List<DbPerfectScoreLevel>> = perfectScoreLevelsS
        .ofType<DbLoadResult.Success<List<DbPerfectScoreLevel>>>()
        .map { it.data }
        .startWith(emptyList<DbPerfectScoreLevel>())
    // An empty list, or one with only demoted levels, gives an empty optional, which keeps
    // canShowS false.
    val currentLevelS: Observable<Optional<DbPerfectScoreLevel>> = levelListsS.map {
        it.getCurrentLevel().getOptional()
    }
    val currentLevelSharedS: Observable<Optional<DbPerfectScoreLevel>> = currentLevelS.shareStatesForever()
    val canShowS: Observable<Boolean> = Observables.combineLatest(
        Observables.combineLatest(isUniversalS, featureSettingsS),
        currentLevelSharedS
    ) { (isUniversal, featureSettings), currentLevel ->
        (isUniversal || featureSettings.enabled(DynamicFeature.PERFECT_SCORE)) && currentLevel.isNotNull
    }
    // False is emitted before the inputs combine, so the screen stays hidden until universal
    // access or the feature flag is known and a level exists.
    val canShowSharedS: Observable<Boolean> = canShowS.startWith(false).shareStatesForever()
    val levelNotNullS: Observable<DbPerfectScoreLevel> = currentLevelSharedS.filterNotNull()
    // skip(1) drops the first points value seen, so the placeholder 0 cannot raise a warning when
    // it arrives first. Identical date, level and points triples are emitted once.
    val alertInputS: Observable<Triple<LocalDate, DbPerfectScoreLevel, Int>> = Observables.combineLatest(
        datesSharedS, levelNotNullS, pointsSharedS.skip(1)
    ).filterByOther(canShowSharedS) { it }
        .distinctUntilChanged()
    val alertCommandS: Observable<Optional<ShowAlert>> = alertInputS.map { (today, level, scores) ->
        getAlertCommand(scores, level, today)
    }
    // The warning reaches the commands 10 seconds later, with the delay timed on the given
    // scheduler.
    val alertDelayedS: Observable<ShowAlert> = alertCommandS
        .filterNotNull()
        .delay(10, TimeUnit.SECONDS, scheduler)
    val alertSharedS: Observable<ShowAlert> = alertDelayedS.shareEventsForever()
    val levelTypesSharedS: Observable<List<PerfectScoreLevelType>> = Observable
        .just(PerfectScoreLevelType.entries.toList())
        .shareStatesForever()
    val settingsS: Observable<DbPerfectScoreSettings> = perfectScoreSettingsS
        .ofType<DbLoadResult.Success<DbPerfectScoreSettings>>()
        .map { it.data }
    val settingsSharedS: Observable<DbPerfectScoreSettings> = settingsS.shareStatesForever()
    val changeSettingsS: Observable<AppEvent.User.PerfectScore.ChangeSettings> = eventS.ofType()
    // Only showChangeCalculationModal is taken from the event, and every other field keeps its
    // latest stored value.
    val changedSettingsS: Observable<DbPerfectScoreSettings> = changeSettingsS
        .pairWithLatestFrom(settingsSharedS)
        .map { (change, currentSettings) ->
            currentSettings.copy(showChangeCalculationModal = change.showCalculationChange)
        }
    val changedSettingsSharedS = changedSettingsS.shareEventsForever()
    // Each change is saved as it arrives, and a save error becomes DbSaveResult.Failure so later
    // saves still run.
    val saveS: Observable<DbSaveResult> = changedSettingsSharedS
        .flatMapSingle { settings ->
            dbSavePerfectScoreSettings(settings).toSingleDefault<DbSaveResult>(DbSaveResult.Success)
                .onErrorReturn { failure -> DbSaveResult.Failure(failure) }
        }
    val saveSharedS: Observable<DbSaveResult> = saveS.shareStatesForever()
    val lifecycleS: Observable<AppEvent.System.Lifecycle> = eventS.ofLifecycle(Screen.PERFECT_SCORE, LifecycleCallbackType.CREATE)
    val refreshAgainS: Observable<AppEvent.User.PerfectScore.Refresh> = eventS.ofType()
    // The terms link is requested when the screen is created and again on each refresh.
    val createOrRefreshS: Observable<Unit> = Observable.merge(lifecycleS, refreshAgainS).map { }
    val toSLinkS: Observable<ApiResult<String>> = generateToSLink(
        requestS = createOrRefreshS.shareEventsForever(),
        tokenS = tokenS,
        remoteIdS = remoteIdSharedS,
        apiGenerateCheckRulesLink = apiGeneratePerfectScoreToSLink,
        scheduler = scheduler,
    ).shareStatesForever()
    val linkS: Observable<String> = toSLinkS.map { (it as? ApiResult.Success<String>)?.data ?: "" }
    // Only links that pass isValidUrl become a present URL, and the starting empty optional gives
    // the screen a link state before any request ends.
    val urlS: Observable<Optional<String>> = linkS.map { it.takeIf { it.isValidUrl() }.getOptional() }.startWith(null.getOptional()).shareStatesForever()
    val openAwardsS: Observable<AppEvent.User.PerfectScore.OpenAwards> = eventS.ofType()
    // Each awards event takes the latest URL, and the event is dropped while no valid URL exists.
    val openBrowserS: Observable<OpenBrowser> = openAwardsS.mapToLatestFrom(urlS).filterNotNull().map { OpenBrowser(it) }.shareEventsForever()
    // The failures are taken from the fetch stream, the three stored-data streams, the save
    // results and the link results.
    val commandS: Observable<AppCommand> = composeAppCommands(
        alertSharedS,
        openBrowserS,
        streamS.ofType<Failure>(),
        perfectScoreS.ofType(),
        perfectScoreLevelsS.ofType(),
        perfectScoreSettingsS.ofType(),
        saveSharedS.ofType(),
        urlS.ofType(),
        toSLinkS.ofType(),
    )
    // The busy flag comes straight from the repository fetch, so link generation and saving do not
    // affect it.
    return PerfectScoreAppModelOutput(
        out = PerfectScoreAppOutput(
            levelsS = levelTypesSharedS,
            currentMonthScore = pointsSharedS,
            currentLevelS = currentLevelSharedS,
            settingsS = settingsSharedS,
            isBusyS = fetchOutput.isLoadingS,
            termsOfServiceLinkS = urlS
        ),
        commandS = commandS
    )
}

// Warns when the month is nearly over and less than half of the monthly points are collected.
private fun getAlertCommand(
    scores: Int,
    level: DbPerfectScoreLevel,
    today: LocalDate,
): Optional<ShowAlert> {
    // daysLeft counts to the last day of the month: on day 10 of a 30-day month it is 20, so there
    // is no warning, and on day 17 it is 13, which is close.
    val daysLeft = Period.between(today, today.withDayOfMonth(today.lengthOfMonth())).days
    val isMonthEndClose = daysLeft <= 14
    // Integer division rounds the half down. A target of 100 gives 50, so 49 points warn. A target
    // of 99 gives 49, so 49 points do not warn.
    // The stored level names its type; a type this app does not know gives no alert.
    val levelType = PerfectScoreLevelType.entries.firstOrNull { it.name == level.type }
    val isBelowHalf = levelType != null && scores < levelType.monthlyNeededPoints / 2
    // For a Green level the warning never shows, whatever the points.
    val isNotGreen = levelType != PerfectScoreLevelType.Green
    val alert = ShowAlert(
        text = DI.translate(R.string.android_perfect_score_target_warning),
        icon =  R.drawable.ic_warning,
        iconTint = android.R.color.white,
    )
    // The warning needs all three conditions, and otherwise the result is an empty optional.
    return alert.takeIf { isBelowHalf && isMonthEndClose && isNotGreen }.getOptional()
}

// Picks the newest entry among the active levels promoted in the latest month.
fun List<DbPerfectScoreLevel>.getCurrentLevel() = filter { it.demotionDate == null }
    .groupBy {
        // Levels without a demotion date are grouped by the month of their promotion date.
        val date = toLocalDate(it.promotionDate)
        // The key orders months as numbers: year 2023 month 12 gives 202312, which is less than
        // 202401 for the following January, so the largest key is the latest month.
        date.run { year * 100 + monthValue }
    }
    .toList()
    .maxByOrNull { it.first }
    ?.second
    ?.maxByOrNull { it.timestamp }

/**
 * Failures of any source type share one path to notify commands, merged with the alert and browser
 * commands.
 */
private fun composeAppCommands(
    alertS: Observable<ShowAlert>, openBrowserS: Observable<OpenBrowser>,
    vararg failuresS: Observable<out Failure>
): Observable<AppCommand> {
    val failures = Observable.merge(failuresS.asList())
    val notifyS: Observable<Optional<Notify>> = failures
        .map {
            // A CallFailure whose code has an entry in API_ERRORS gets that translated text first.
            val errorResId = API_ERRORS[(it as? CallFailure)?.code]
            val errorMessage = errorResId?.let { DI.translate(it) }
            // Without a translated text, the failure's own message is used, then the simple class
            // name of its throwable, then a fixed fallback text.
            val message = errorMessage
                ?: it.message
                ?: it.throwable?.let { it::class.java.simpleName }
                ?: "Unknown failure"
            // Failures that are not notifiable map to an empty optional and are filtered out
            // below.
            if (it.isNotifiable) Notify(message, it.throwable).getOptional() else null.getOptional()
        }
    return Observable.merge(notifyS.filterNotNull(), alertS, openBrowserS)
}

/**
 * Each request reads the latest token and remote id and calls the link API. switchMapSingle drops
 * a pending call when a new request arrives, so only the newest result is emitted.
 */
private fun generateToSLink(
    requestS: Observable<Unit>,
    tokenS: Observable<Optional<String>>,
    remoteIdS: Observable<Optional<Long>>,
    apiGenerateCheckRulesLink: (String, Long?) -> Single<PerfectScoreToSLink>,
    scheduler: Scheduler,
): Observable<ApiResult<String>> = requestS
    .mapToLatestFrom(tokenS)
    .pairWithLatestFrom(remoteIdS)
    .switchMapSingle { (tokenOptional: Optional<String>, remoteIdOptional: Optional<Long>) ->
        val token = tokenOptional.value
        val remoteId = remoteIdOptional.value
        // Without a token the API is not called, and a translated not-logged-in failure is emitted
        // on the given scheduler. API errors become ApiResult.Failure, so the stream keeps serving
        // later requests.
        if (token == null) Single.just<ApiResult<String>>(ApiResult.Failure<String>(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
        else apiGenerateCheckRulesLink(token,remoteId)
            .map<ApiResult<String>> { ApiResult.Success(it.url) }
            .onErrorReturn { ApiResult.Failure<String>(it) }
    }
