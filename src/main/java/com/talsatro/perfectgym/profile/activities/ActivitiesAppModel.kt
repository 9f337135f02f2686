/*
 * Builds the activities screen's state from the app event stream with RxJava. User events are
 * split by kind: screen choices and activity-type selections drive database loads of the activity
 * list, chosen activity ids drive detail loads, and delete requests call the API with the latest
 * user token. A successful delete or an activities refresh event triggers a repository fetch, and
 * database change notifications reload both the list and the open details. The resulting state
 * streams feed the screen output, while selection changes and list load failures become app
 * commands.
 */
package com.talsatro.perfectgym.profile.activities

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.DeleteActivityFailure
import com.talsatro.perfectgym.appresult.DeleteActivityResult
import com.talsatro.perfectgym.appresult.DeleteActivitySuccess
import com.talsatro.perfectgym.appresult.FetchActivitiesSuccess
import com.talsatro.perfectgym.appresult.LoadActivitiesFailure
import com.talsatro.perfectgym.appresult.LoadActivitiesResult
import com.talsatro.perfectgym.appresult.LoadActivitiesSuccess
import com.talsatro.perfectgym.appresult.LoadActivityDetailsFailure
import com.talsatro.perfectgym.appresult.LoadActivityDetailsSuccess
import com.talsatro.perfectgym.data.ActivitiesAppOutput
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.db.loadFromDbWithParams
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.profile.ActivityType
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

/**
 * Assembles every stream from the injected loaders and signals and returns them as one output;
 * nothing is loaded until the returned streams are subscribed.
 */
fun activitiesAppModel(
        dataRepo: DataRepo,
        eventS: Observable<AppEvent>,
        apiDeleteActivity: (String, Long) -> Single<EmptyResponse>,
        dbLoadActivities: (List<String>) -> Single<List<TimelineActivityWithStats>>,
        dbLoadActivityDetails: (Long) -> Maybe<TimelineActivityWithStats>,
        dbChangeS: Observable<Unit>,
        logoutS: Observable<Unit>,
        oldSelectedActivityTypes: List<String>? = null,
        userTokenS: Observable<Optional<String>>
): ActivitiesAppModelOutput {

    val activitiesEventS = eventS.ofType<AppEvent.User.Activities>()
    val chooseScreenEventS = eventS.ofType<AppEvent.User.ChooseScreen>()
    val refreshEventS = eventS.ofType<AppEvent.User.Refresh>()
    // Only refresh events whose data type is activities reach the fetch trigger; refreshes for
    // other data types are ignored here.
    val refreshRequestS = refreshEventS.filter { it.type is DataType.Activities }.cast<AppEvent.User.Refresh>()
    val refreshActivitiesRequestS: Observable<Unit> = refreshRequestS.map { }
    val refreshS = refreshActivitiesRequestS.shareEventsForever()
    // A null value means no filter, so all supported types are loaded, while an empty list means
    // nothing is shown. The stream starts from the previously saved selection and resets to an
    // empty list on logout. Each selection is normalised, so ["Steps", "Calories", "Running"]
    // becomes ["DailyActivity", "Running"].
    val selectedActivityTypesS = activitiesEventS
            .ofType<AppEvent.User.Activities.SelectActivityTypes>()
            .map { it.selectedActivityTypes.optional }
            .startWith(oldSelectedActivityTypes.optional)
            .mergeWith(logoutS.map { emptyList<String>().optional })
            .map { it.value?.mapStepsAndCalories().optional }
            .logAny("activities.selectedActivityTypesS", level = LogLevel.VERBOSE)
            .shareStatesForever()
    // The list is loaded when the activities screen is chosen and again on every selection
    // emission, so changing the filter reloads without a screen change.
    val chooseActivitiesS = chooseScreenEventS
            .ofType<AppEvent.User.ChooseScreen>()
            .filter { it.screen == R.id.activitiesView }
            .map { }
            .mergeWith(selectedActivityTypesS
                    .map { }
            )
    val chooseActivityDetailsS = activitiesEventS
            .ofType<AppEvent.User.Activities.ChooseActivityDetails>()
            .map { it.activityId }
    // Reload the chosen details whenever the database changes
    val loadActivityDetailsRequestS = Observable.merge(chooseActivityDetailsS, dbChangeS.mapToLatestFrom(chooseActivityDetailsS))
    val loadActivityDetailsResultS = dbLoadActivityDetails.let { loadFromDbWithParams(loadActivityDetailsRequestS, it, ::LoadActivityDetailsSuccess, ::LoadActivityDetailsFailure) }
            .shareEventsForever()
    val deleteRequestS = activitiesEventS.ofType<AppEvent.User.Activities.Delete>()
    // Shared so that the delete call and the in-progress flag observe the same request events.
    val deleteRequestSharedS = deleteRequestS.shareEventsForever()
    val deleteResultS = deleteActivity(deleteRequestSharedS, userTokenS, apiDeleteActivity)
            .shareEventsForever()
    val deleteSuccessS = deleteResultS.ofType<DeleteActivitySuccess>()
    // Either a confirmed delete or an explicit refresh makes the repository fetch activities
    // again.
    val refreshTriggerS = Observable.merge(deleteSuccessS.map { }, refreshS)
    val streamS = dataRepo.fetchActivities(userTokenS, refreshTriggerS).streamS
    // Turns true when a delete is requested and false once any result, success or failure,
    // arrives; repeated equal values are dropped.
    val deleteActivityInProgressS = Observable.merge(
            deleteRequestSharedS.map { true },
            deleteResultS.map { false }
    )
            .startWith(false)
            .distinctUntilChanged()
            .logAny("deleteActivityInProgressS")
            .shareStatesForever()
    val loadActivitiesResultS = loadActivities(chooseActivitiesS, selectedActivityTypesS, dbLoadActivities, dbChangeS)
            .shareEventsForever()
    val loadActivitiesSuccessS = loadActivitiesResultS.ofType<LoadActivitiesSuccess>()
    // Starts with an empty list so the screen has a value before the first load finishes; failed
    // loads keep the last good list.
    val currentActivityListS = loadActivitiesSuccessS
            .map { it.activities }
            .startWith(emptyList<TimelineActivityWithStats>())
            .logAny("activities.currentActivityListS", level = LogLevel.VERBOSE)
            .shareStatesForever()
    val loadActivityDetailsSuccessS = loadActivityDetailsResultS.ofType<LoadActivityDetailsSuccess>()
    // Emits null until the first details load succeeds, meaning no activity is selected yet.
    val selectedActivityDetailsS = loadActivityDetailsSuccessS.map { it.activity }
            .startWithNull()
            .logAny("activities.selectedActivityDetailsS", level = LogLevel.VERBOSE)
            .shareStatesForever()
    val deleteFailureS = deleteResultS.ofType<DeleteActivityFailure>()
    val fetchSuccessS = streamS.ofType<FetchActivitiesSuccess>()
    val fetchActivitiesResultS = fetchSuccessS.map { }
    // The fetch result exposes only a Unit tick for each successful fetch, not its data.
    return ActivitiesAppModelOutput(
            activitiesAppOutput = ActivitiesAppOutput(
                    activitiesStateLoadedV = currentActivityListS,
                    activityTypesStateS = selectedActivityTypesS,
                    selectedActivityS = selectedActivityDetailsS,
                    deleteActivityInProgressS = deleteActivityInProgressS,
                    deleteActivityFailureS = deleteFailureS,
                    fetchActivitiesResultS = fetchActivitiesResultS
            ),
            outputCommand = composeActivitiesAppCommands(selectedActivityTypesS, loadActivitiesResultS.ofType<LoadActivitiesFailure>())
    )
}

// Steps and calories are both covered by the daily activity type
private fun List<String>.mapStepsAndCalories() = map {
    // Maps both names to the same type and removes duplicates, so selecting both yields a single
    // "DailyActivity" entry.
    when (it) {
        "Steps", "Calories" -> "DailyActivity"
        else -> it
    }
}.distinct()

fun composeActivitiesAppCommands(
        selectedActivityTypesS: Observable<Optional<List<String>>>,
        loadActivitiesFailureResultS: Observable<LoadActivitiesFailure>
): Observable<AppCommand> {
    // The first emission is the starting selection, not a user change, so it is skipped and
    // produces no command.
    val selectedActivityTypesChangesS = selectedActivityTypesS.skip(1)
    val failureNotificationS = loadActivitiesFailureResultS
            .mapToNotifyAppCommandS()
    return Observable.merge(
            selectedActivityTypesChangesS.map { AppCommand.ShowActivitiesForTypes(it.value) },
            failureNotificationS
    )
}

fun loadActivities(
        chooseActivitiesS: Observable<Unit>,
        selectedActivityTypesS: Observable<Optional<List<String>>>,
        dbLoadActivities: (List<String>) -> Single<List<TimelineActivityWithStats>>,
        dbChangeS: Observable<Unit>
): Observable<LoadActivitiesResult> {
    val loadTriggerS = chooseActivitiesS.mergeWith(dbChangeS)
    // Each trigger takes the latest selection; switchMap drops the result of a load still in
    // flight when a newer trigger arrives.
    return loadTriggerS.mapToLatestFrom(selectedActivityTypesS)
            .switchMap {
                // Matches by list equality, so any empty selection returns an empty success
                // without touching the database.
                when (it.value) {
                    emptyList<String>() -> {
                        // An empty selection, such as the one set on logout, shows an empty list.
                        Observable.just(LoadActivitiesSuccess(emptyList<TimelineActivityWithStats>()))
                    }
                    else -> {
                        // No selection means all supported activities
                        dbLoadActivities(it.value ?: ActivityType.SUPPORTED_ACTIVITIES)
                                .toObservable()
                                .map<LoadActivitiesResult> { LoadActivitiesSuccess(it) }
                                .onErrorReturn { LoadActivitiesFailure(it.message, it) }
                    }
                }
            }
}

fun deleteActivity(
        requestS: Observable<AppEvent.User.Activities.Delete>,
        tokenS: Observable<Optional<String>>,
        apiDeleteActivity: (String, Long) -> Single<EmptyResponse>,
        scheduler: Scheduler = Schedulers.computation()
): Observable<DeleteActivityResult> {
    return requestS
            .map { it.timelineActivityId }
            .withLatestFrom(tokenS, BiFunction<Long, Optional<String>, Pair<Long, String?>> { t1, t2 -> t1 to t2.value })
            .switchMapSingle { (activityId, token) ->
                when (token) {
                    null -> {
                        // Without a token the API is not called and a translated not-logged-in
                        // failure is emitted on the given scheduler.
                        Single.just<DeleteActivityResult>(DeleteActivityFailure(DI.translate(R.string.android_error_not_logged)))
                                .observeOn(scheduler)
                    }
                    else -> {
                        apiDeleteActivity(token, activityId)
                                .map<DeleteActivityResult> { DeleteActivitySuccess(activityId) }
                                .onErrorReturn { DeleteActivityFailure(it.message, it, it.code) }
                    }
                }
            }
}
