/*
 * Builds the activities feature's reactive model by turning app events, logout and user token
 * streams into UI-facing state streams and app commands. The chosen activity-type filter drives
 * the database list loads. Detail choices drive single-activity loads. Delete requests go through
 * the delete API, and each success triggers a refetch through the data repository. Failures from
 * the detail load, list load, fetch and delete streams are merged into one command stream, as are
 * changes to the filter.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DeleteActivityFailure
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.ActivitiesAppOutput
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.SaveSelectedActivityTypes
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.profile.ActivityType
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType

/**
 * Wires every stream once and returns both outputs together, so the state streams and the command
 * stream share the same upstream subscriptions.
 */
fun activitiesAppModel(
        dataRepo: DataRepo,
        eventS: Observable<AppEvent>,
        apiDeleteActivity: (String, Long) -> Single<EmptyResponse>,
        dbLoadActivities: (List<String>) -> Observable<DbLoadResult<List<TimelineActivityWithStats>>>,
        dbLoadActivityDetails: (Long) -> Observable<DbLoadResult<TimelineActivityWithStats>>,
        logoutS: Observable<Unit>,
        oldSelectedActivityTypes: List<String>? = null,
        userTokenS: Observable<Optional<String>>,
        scheduler: Scheduler
): ActivitiesAppModelOutput {
    val refreshUnitS = eventS.ofType<AppEvent.User.Refresh>().filter { it.type is DataType.Activities }.map { Unit }.shareEventsForever()
    // The filter state starts from the previously saved selection. A logout resets it to an empty
    // optional, which later loads all supported types rather than none.
    val selectedActivityTypesStateS = eventS.ofType<AppEvent.User.Activities.SelectActivityTypes>().map { it.activityTypes.getOptional() }.startWith(oldSelectedActivityTypes.getOptional())
            .mergeWith(logoutS.map { null.getOptional() }).map {
                // The mapping runs after the merge, so both saved and newly chosen selections are
                // normalised. For example, ["Steps","Calories","Run"] becomes
                // ["DailyActivity","Run"], and an absent selection stays absent.
                it.value?.convertStepsAndCaloriesToDailyActivity().getOptional()
            }.shareStatesForever()

    // Opening the activities screen re-emits the latest filter, so the list reloads even when the
    // filter is unchanged. Filter changes reload it directly through the merge.
    val screenS = eventS.ofType<AppEvent.User.ChooseScreen>().filter { it.screen == Screen.ACTIVITIES }.mapToLatestFrom(selectedActivityTypesStateS).mergeWith(selectedActivityTypesStateS).shareEventsForever()
    // Choosing the same activity twice in a row does not start a second details load.
    val activityDetailsIdS = eventS.ofType<AppEvent.User.Activities.ChooseActivityDetails>().map { it.id }.distinctUntilChanged()
    // switchMap drops the previous details load as soon as another id is chosen.
    val activityDetailsS = activityDetailsIdS.switchMap { dbLoadActivityDetails(it) }.shareEventsForever()

    val deleteActivityRequestS = eventS.ofType<AppEvent.User.Activities.Delete>().shareEventsForever()
    val deleteActivityResS = deleteActivity(deleteActivityRequestS, userTokenS, apiDeleteActivity, scheduler).shareEventsForever()
    val deletedActivityIdS = deleteActivityResS.ofType<ApiResult.Success<Long>>().map { it.data }.shareEventsForever()

    // A successful delete triggers a refetch in the same way as a manual refresh; so does opening
    // the activities screen.
    val fetchActivitiesOutput = dataRepo.fetchActivities(userTokenS, Observable.merge(deletedActivityIdS.map { Unit }, refreshUnitS,
            eventS.ofType<AppEvent.User.ChooseScreen>().filter { it.screen == Screen.ACTIVITIES }.map { Unit }))

    // Stays true from a delete request until its result (success or failure) arrives.
    // distinctUntilChanged suppresses repeated values.
    val isFetchingS = Observable.merge(
            deleteActivityRequestS.map { true },
            deleteActivityResS.map { false }
    ).startWith(false).distinctUntilChanged().shareStatesForever()

    val activitiesResS = loadActivities(screenS, dbLoadActivities).shareEventsForever()
    // Only successful loads update the list, so a failed load keeps the previous list shown.
    // Subscribers see an empty list before the first load.
    val activitiesS = activitiesResS.ofType<DbLoadResult.Success<List<TimelineActivityWithStats>>>().map { it.data }.startWith(emptyList<TimelineActivityWithStats>()).shareStatesForever()

    // A failed details load clears the selection instead of keeping the old activity.
    val activityDetailsStateS = Observable.merge(
            activityDetailsS.ofType<DbLoadResult.Success<TimelineActivityWithStats>>().map { it.data.getOptional() },
            activityDetailsS.ofType<DbLoadResult.Failure>().map { null.getOptional() }
    ).startWith(null.getOptional()).shareStatesForever()

    val deleteActivityFailureS = deleteActivityResS.ofType<ApiResult.Failure<Long>>().map { DeleteActivityFailure(it.message, it.throwable, it.code) }

    // Each successful fetch has changed the stored activities.
    val fetchActivitiesSuccessS = fetchActivitiesOutput.streamS.ofType<FetchDataResult.Success<Unit>>().map { Unit }

    return ActivitiesAppModelOutput(
            ActivitiesAppOutput(
                    currentListS = activitiesS,
                    currentFilterS = selectedActivityTypesStateS,
                    selectedActivityS = activityDetailsStateS,
                    deleteActivityInProgressS = isFetchingS,
                    deleteActivityFailureS = deleteActivityFailureS,
                    dbChangedS = fetchActivitiesSuccessS
            ),
            composeActivitiesAppCommands(
                    selectedActivityTypesS = selectedActivityTypesStateS,
                    failureS = *arrayOf(
                            activityDetailsS.ofType<Failure>(),
                            activitiesResS.ofType<Failure>(),
                            fetchActivitiesOutput.streamS.ofType<Failure>(),
                            deleteActivityResS.ofType<Failure>()
                    )
            )
    )
}

// Steps and calories are replaced by a single daily activity type
private fun List<String>.convertStepsAndCaloriesToDailyActivity(): List<String> =
        map { if (it == "Steps" || it == "Calories") "DailyActivity" else it }.distinct()

/**
 * skip(1) ignores the filter's initial value, so only filter changes made after startup are saved
 * back.
 */
fun composeActivitiesAppCommands(
        selectedActivityTypesS: Observable<Optional<List<String>>>,
        vararg failureS: Observable<out Failure>
): Observable<AppCommand> {
    return Observable.merge(
            selectedActivityTypesS.skip(1).map { SaveSelectedActivityTypes(selectedActivityTypes = it.value) },
            Observable.merge(failureS.toList()).map { failure ->
                val message = API_ERRORS[(failure as? CallFailure)?.code]?.let { DI.translate(it) }
                        ?: failure.message
                        ?: failure.throwable?.javaClass?.simpleName
                        ?: "Unknown failure"
                // Non-notifiable failures become empty optionals, which filterNotNull drops, so
                // they produce no command.
                if (failure.isNotifiable) Notify(message, failure.throwable).getOptional() else null.getOptional()
            }.filterNotNull()
    )
}

/**
 * switchMap abandons an in-flight load when the filter changes, so a slower earlier query cannot
 * overwrite a newer result.
 */
fun loadActivities(
        selectedActivityTypesS: Observable<Optional<List<String>>>,
        dbLoadActivities: (List<String>) -> Observable<DbLoadResult<List<TimelineActivityWithStats>>>
): Observable<DbLoadResult<List<TimelineActivityWithStats>>> =
        selectedActivityTypesS.switchMap { selectedActivityTypes ->
            val reallySelected = selectedActivityTypes.value
            when {
                // An explicitly empty selection yields an empty success without a database query.
                // An absent selection loads every supported activity type.
                reallySelected?.isEmpty() == true -> Observable.just(DbLoadResult.Success(emptyList()))
                else -> dbLoadActivities(reallySelected ?: ActivityType.SUPPORTED_ACTIVITIES)
            }
        }

/**
 * Pairs each delete request with the latest token. A request emitted before tokenS has emitted
 * anything is dropped by withLatestFrom.
 */
fun deleteActivity(
        requestS: Observable<AppEvent.User.Activities.Delete>,
        tokenS: Observable<Optional<String>>,
        apiDeleteActivity: (String, Long) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Observable<ApiResult<Long>> {
    // switchMapSingle means a newer delete request cancels the pending call, so only the latest
    // request produces a result.
    return requestS.map { it.activityId }
            .withLatestFrom(tokenS) { id, token -> id to token.value }
            .switchMapSingle { (activityId, token) ->
                if (token != null) {
                    // The result carries the requested id rather than the response body, so
                    // deletedActivityIdS can trigger the refetch. Errors become failures instead
                    // of ending the stream. Without a token, a not-logged-in failure is emitted on
                    // the given scheduler.
                    apiDeleteActivity(token, activityId).map<ApiResult<Long>> { ApiResult.Success(activityId) }.onErrorReturn { ApiResult.Failure(it) }
                } else Single.just<ApiResult<Long>>(ApiResult.Failure(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
            }
}
