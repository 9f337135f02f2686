/*
 * Builds the goal screen's reactive model from user events, an auth token stream, database loaders
 * and API calls. Choosing the goal screen, every db change and one initial tick re-read the stored
 * goal and the tracking services. Create and end events go to the API with the latest token.
 * Choose, refresh, create and end results all trigger a remote goals fetch through dataRepo.
 * Results split into the states bundled in GoalAppOutput and into commands that notify about
 * failures or navigate after a goal is created.
 */
package com.talsatro.perfectgym.profile.goal

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.CreateGoalFailure
import com.talsatro.perfectgym.appresult.CreateGoalResult
import com.talsatro.perfectgym.appresult.CreateGoalSuccess
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.EndGoalFailure
import com.talsatro.perfectgym.appresult.EndGoalResult
import com.talsatro.perfectgym.appresult.EndGoalSuccess
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.LoadGoalFailure
import com.talsatro.perfectgym.appresult.LoadGoalResult
import com.talsatro.perfectgym.appresult.LoadGoalSuccess
import com.talsatro.perfectgym.appresult.LoadTrackingServicesFailure
import com.talsatro.perfectgym.appresult.LoadTrackingServicesResult
import com.talsatro.perfectgym.appresult.LoadTrackingServicesSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.CreateGoalResponse
import com.talsatro.perfectgym.data.EndGoalResponse
import com.talsatro.perfectgym.data.GoalAppOutput
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables

/**
 * Only wires streams together and returns them; create and end requests are paired with tokenS by
 * withLatestFrom, so any such event arriving before tokenS has emitted once is dropped without a
 * result.
 */
fun goalAppModel(
    dataRepo: DataRepo,
    eventS: Observable<AppEvent>,
    tokenS: Observable<Optional<String>>,
    dbLoadGoal: () -> Observable<DbLoadResult<GoalWithProgresses>>,
    dbLoadTrackingServicesWithConfigurations: () -> Observable<DbLoadResult<List<TrackingServiceWithConfigurations>>>,
    dbChangeS: Observable<Unit>,
    apiCreateGoal: (authToken: String, CreateGoalParam) -> Single<CreateGoalResponse>,
    apiEndGoal: (authToken: String, goalId: Long) -> Single<EndGoalResponse>,
    scheduler: Scheduler
): GoalAppModelOutput {
    // Only a ChooseScreen event for Screen.GOAL counts, and its payload is discarded, because it
    // serves purely as a trigger, both for the db reload and for the remote fetch.
    val chooseGoalS = eventS
            .ofType(AppEvent.User.ChooseScreen::class.java)
            .filter { it.screen == Screen.GOAL }
            .map { Unit }

    // Goal data is reloaded whenever the goal screen is chosen and on every db change
    val goalTriggerS = Observable.merge(chooseGoalS, dbChangeS.startWith(Unit)).shareEventsForever()

    val loadGoalResultS = loadGoal(dbLoadGoal, goalTriggerS).shareEventsForever()

    val loadGoalSuccessS = loadGoalResultS
            .ofType(LoadGoalSuccess::class.java)

    // Load failures are left out here and reach the commands instead, so the last good goal stays
    // the state. The initial empty Optional gives subscribers a value before the first read, and
    // distinctUntilChanged drops a reload whose Optional equals the previous one.
    val loadDbGoalS = loadGoalSuccessS
            .map { it.goal.getOptional() }
            .startWith(null.getOptional())
            .distinctUntilChanged()

    val loadDbGoalLoggedS = loadDbGoalS.logAny("goals.loadGoalS", level = LogLevel.VERBOSE)

    val loadGoalStatesS = loadDbGoalLoggedS.shareStatesForever()

    val loadTrackingServicesResultS = loadTrackingServices(dbLoadTrackingServicesWithConfigurations, goalTriggerS).shareEventsForever()

    val loadTrackingServicesSuccessS = loadTrackingServicesResultS
            .ofType(LoadTrackingServicesSuccess::class.java)

    // Same pattern as the goal: a db Empty result also maps to an empty list, so an Empty first
    // load after the initial emptyList is suppressed by distinctUntilChanged.
    val trackingServicesS = loadTrackingServicesSuccessS
            .map(LoadTrackingServicesSuccess::trackingServices)
            .startWith(emptyList<TrackingServiceWithConfigurations>())
            .distinctUntilChanged()

    val trackingServicesLoggedS = trackingServicesS.logAny("goals.loadTrackingServicesS", level = LogLevel.VERBOSE)

    val trackingServicesStatesS = trackingServicesLoggedS.shareStatesForever()

    val createGoalRequestS =
            eventS.ofType(AppEvent.User.Goal.Create::class.java)

    // This one result stream feeds the refresh trigger, the create in-progress flag and the
    // commands, including both the failure notices and the navigation.
    val createGoalResultS =
            createGoal(createGoalRequestS, tokenS, apiCreateGoal, scheduler).shareEventsForever()

    val endGoalIdS = eventS.ofType(AppEvent.User.Goal.End::class.java)
            .map { it.goalId }

    val endGoalResultS =
            endGoal(endGoalIdS, tokenS, apiEndGoal, scheduler).shareEventsForever()

    // Only refreshes for DataType.Goals start the goals fetch; refreshes for other data types are
    // ignored here.
    val refreshS = eventS
            .ofType(AppEvent.User.Refresh::class.java)
            .filter { it.type is DataType.Goals }
            .cast(AppEvent.User.Refresh::class.java)

    // Create and end results are mapped to Unit without checking their type, so a failed create or
    // end triggers a refetch just as a successful one does.
    val refreshGoalsTriggerS = Observable.merge(chooseGoalS, refreshS, endGoalResultS, createGoalResultS)
            .map { Unit }

    val fetchGoals = dataRepo.fetchGoalsData(tokenS, refreshGoalsTriggerS.shareEventsForever())

    val refreshGoalInProgressS = fetchGoals.isLoadingS.startWith(false)

    // Only successful fetches reach this output. It is not merged back into dbChangeS here, so a
    // reload after it depends on the db change stream the caller supplies.
    val afterDbChangeS = fetchGoals.streamS
            .ofType(FetchDataResult.Success::class.java)
            .map { Unit }
            .shareEventsForever()

    // True on request, false on result. Because createGoal uses switchMapSingle, two quick creates
    // emit true, true and then a single false for the second one, since the first result is
    // cancelled, and the flag still clears.
    val createGoalInProgressS =
            Observable.merge(
                    createGoalRequestS.map { true },
                    createGoalResultS.map { false }
            ).startWith(false)

    val endGoalInProgressS =
            Observable.merge(
                    endGoalIdS.map { true },
                    endGoalResultS.map { false }
            ).startWith(false)

    // The rxkotlin combineLatest yields a Pair, which is destructured below. It emits nothing
    // until both inputs have emitted, so the startWith(false) on each input makes a value
    // available at once.
    val refreshOrCreateInProgressS =
            Observables.combineLatest(refreshGoalInProgressS, createGoalInProgressS)

    // Example: refresh false, create true and end false give true. If create then finishes while
    // end is still running, the result stays true and distinctUntilChanged suppresses the repeat.
    val goalInProgressCombinedS =
            Observable.combineLatest(refreshOrCreateInProgressS, endGoalInProgressS,
                    BiFunction { (refresh, create), end ->
                        refresh || create || end
                    })
                    .distinctUntilChanged()

    val goalInProgressS = goalInProgressCombinedS
            .shareStatesForever()
            .logAny("goals.goalInProgressS", level = LogLevel.VERBOSE)

    val output = GoalAppOutput(loadGoalStatesS, trackingServicesStatesS, goalInProgressS, afterDbChangeS)

    val loadGoalFailureS = loadGoalResultS
            .ofType(LoadGoalFailure::class.java)

    val loadTrackingServicesFailureS = loadTrackingServicesResultS
            .ofType(LoadTrackingServicesFailure::class.java)

    val endGoalFailureS = endGoalResultS
            .ofType(EndGoalFailure::class.java)

    val commands = composeGoalAppCommands(loadGoalFailureS, loadTrackingServicesFailureS, createGoalResultS, endGoalFailureS)

    return GoalAppModelOutput(output, commands)
}

/**
 * Create failures are filtered here from the full result stream because its successes are also
 * needed, to emit the navigation command.
 */
fun composeGoalAppCommands(loadGoalFailureS: Observable<LoadGoalFailure>,
                           loadTrackingServicesFailureS: Observable<LoadTrackingServicesFailure>,
                           createGoalResultS: Observable<CreateGoalResult>,
                           endGoalFailureS: Observable<EndGoalFailure>): Observable<AppCommand> {
    val createGoalFailureS = createGoalResultS.ofType(CreateGoalFailure::class.java)

    val failureS = Observable.merge(loadGoalFailureS,
            loadTrackingServicesFailureS,
            createGoalFailureS,
            endGoalFailureS)
            .mapToNotifyAppCommandS()

    val navigateS = createGoalResultS.ofType(CreateGoalSuccess::class.java)
            .map { Navigate(Screen.GOAL, false) }

    return Observable.merge(failureS, navigateS)
}

fun loadGoal(dbLoadGoal: () -> Observable<DbLoadResult<GoalWithProgresses>>,
             triggerS: Observable<Unit>): Observable<LoadGoalResult> {
    return triggerS
            .switchMap {
                // switchMap drops an unfinished load when a new trigger arrives, so only the
                // newest read is reported. No stored goal becomes a success with a null goal
                // rather than no emission, and errors become LoadGoalFailure so the trigger stream
                // is never ended by a db error.
                dbLoadGoal()
                        .map<LoadGoalResult> {
                            when (it) {
                                is DbLoadResult.Success -> LoadGoalSuccess(it.data)
                                is DbLoadResult.Empty -> LoadGoalSuccess(null)
                                is DbLoadResult.Failure -> LoadGoalFailure(it.message, it.throwable)
                            }
                        }
            }
}

/**
 * Mirrors loadGoal: switchMap discards a stale read when a new trigger arrives, db errors become
 * failures instead of ending the stream, and Empty becomes an empty list.
 */
fun loadTrackingServices(dbTrackingServices: () -> Observable<DbLoadResult<List<TrackingServiceWithConfigurations>>>,
                         triggerS: Observable<Unit>): Observable<LoadTrackingServicesResult> {
    return triggerS
            .switchMap {
                dbTrackingServices()
                        .map<LoadTrackingServicesResult> {
                            when (it) {
                                is DbLoadResult.Success -> LoadTrackingServicesSuccess(it.data)
                                is DbLoadResult.Empty -> LoadTrackingServicesSuccess(emptyList())
                                is DbLoadResult.Failure -> LoadTrackingServicesFailure(it.message, it.throwable)
                            }
                        }
            }
}

/**
 * Pairs each request with the most recent token value. A null token yields an immediate not-logged
 * failure, observed on the scheduler, instead of an API call. API errors become CreateGoalFailure
 * carrying the message, the throwable and its code, so the request stream survives errors, and a
 * newer request cancels a pending one whose result is then never emitted.
 */
fun createGoal(createGoalRequestS: Observable<AppEvent.User.Goal.Create>,
               tokenS: Observable<Optional<String>>,
               apiCreateGoal: (authToken: String, CreateGoalParam) -> Single<CreateGoalResponse>,
               scheduler: Scheduler): Observable<CreateGoalResult> {
    return createGoalRequestS
            .withLatestFrom(tokenS, BiFunction { create: AppEvent.User.Goal.Create, token: Optional<String> -> create to token.value })
            .switchMapSingle { (create, token) ->
                token?.let { authToken ->
                    apiCreateGoal(authToken, create.createGoalParam)
                            .map { CreateGoalSuccess(it.goalId) as CreateGoalResult }
                            .onErrorReturn { CreateGoalFailure(it.message, it, it.code) }
                }
                        ?: Single.just<CreateGoalResult>(CreateGoalFailure(DI.translate(R.string.android_error_not_logged)))
                                .observeOn(scheduler)
            }
}

/**
 * Same flow as createGoal for ending a goal; the success carries the goalId taken from the API
 * response, not the requested id.
 */
fun endGoal(endGoalIdS: Observable<Long>,
            tokenS: Observable<Optional<String>>,
            apiEndGoal: (authToken: String, goalId: Long) -> Single<EndGoalResponse>,
            scheduler: Scheduler): Observable<EndGoalResult> {
    return endGoalIdS
            .withLatestFrom(tokenS, BiFunction { goalId: Long, token: Optional<String> -> goalId to token.value })
            .switchMapSingle { (goalId, token) ->
                token?.let { authToken ->
                    apiEndGoal(authToken, goalId)
                            .map { EndGoalSuccess(it.goalId) as EndGoalResult }
                            .onErrorReturn { EndGoalFailure(it.message, it, it.code) }
                }
                        ?: Single.just<EndGoalResult>(EndGoalFailure(DI.translate(R.string.android_error_not_logged)))
                                .observeOn(scheduler)
            }
}
