/*
 * Turns user requests to add or remove a class type from favourites into API calls and merges
 * their outcomes, a class refetch and the stored favourites into streams for the screen. Each
 * successful add or remove triggers a new class fetch through the data repository, and each
 * successful fetch is sent out as a "database changed" signal. A single busy flag covers pending
 * adds, removes and fetches. Failures from the add, remove, fetch and favourites-load paths become
 * notification commands. Two private helpers each split one result stream into separate success
 * and failure streams.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ChangeFavouriteSettingsFailure
import com.talsatro.perfectgym.appresult.ChangeFavouriteSettingsResult
import com.talsatro.perfectgym.appresult.ChangeFavouriteSettingsSuccess
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.LoadFavouriteClassesFailure
import com.talsatro.perfectgym.appresult.LoadFavouriteClassesSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.FavouriteClassesAppOutput
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

fun favouriteClassesAppModel(
    dataRepo: DataRepo,
    eventS: Observable<AppEvent.User.Classes>,
    tokenS: Observable<Optional<String>>,
    companyIdS: Observable<List<Long>>,
    remoteAccountIdS: Observable<Optional<Long>>,
    favouriteClassesS: Observable<DbLoadResult<List<DbFavouriteClassType>>>,
    apiAddClassTypeToFavourites: (String, Long) -> Single<EmptyResponse>,
    apiRemoveClassTypeFromFavourites: (String, Long) -> Single<EmptyResponse>,
    scheduler: Scheduler = Schedulers.io()
): FavouriteClassesAppModelOutput {

    val addClassTypeToFavouriteS = eventS.ofType(AppEvent.User.Classes.AddToFavourites::class.java)
        .map { it.classesTypeId }.shareEventsForever()

    val removeClassTypeFromFavouritesS = eventS
        .ofType(AppEvent.User.Classes.RemoveFromFavourites::class.java)
        .map { it.classesTypeId }
        .shareEventsForever()

    val (addSuccessS, addFailureS) =
        changeFavouriteSettings(
            addClassTypeToFavouriteS,
            tokenS,
            apiAddClassTypeToFavourites,
            scheduler
        )

    // True from an add request until that request's success or failure arrives; it starts at false
    // so the flag has a value before any request.
    val isAddingS = Observable.merge(
        addClassTypeToFavouriteS.map { true },
        addFailureS.map { false },
        addSuccessS.map { false })
        .startWith(false)
        .shareStatesForever()

    val (removeSuccessS, removeFailureS) =
        changeFavouriteSettings(
            removeClassTypeFromFavouritesS,
            tokenS,
            apiRemoveClassTypeFromFavourites,
            scheduler
        )

    val isRemovingS = Observable.merge(
        removeClassTypeFromFavouritesS.map { true },
        removeSuccessS.map { false },
        removeFailureS.map { false })
        .startWith(false)
        .shareStatesForever()

    // Only successful changes trigger a refetch, so a failed add or remove leaves the class list
    // as it is.
    val refreshClassesTriggerS =
        Observable.merge(addSuccessS, removeSuccessS).map { Unit }

    val classesFetcher =
        dataRepo.fetchClasses(
            tokenS,
            companyIdS,
            remoteAccountIdS,
            refreshClassesTriggerS.shareEventsForever()
        )

    // combineLatest emits nothing until every source has emitted once. Starting with false lets
    // the busy flag appear before the fetcher reports any loading state.
    val isLoadingClassesS = classesFetcher.isLoadingS.startWith(false)

    val isBusyS = Observables.combineLatest(
        isAddingS,
        isRemovingS,
        isLoadingClassesS
    ) { isAdding, isRemoving, isLoadingClasses -> isAdding || isRemoving || isLoadingClasses }.shareStatesForever()

    // Fires once per successful class fetch, not once per favourite change, so a screen can reload
    // after the refetch has finished.
    val afterDbChangedS = classesFetcher.streamS
        .ofType(FetchDataResult.Success::class.java)
        .map { Unit }
        .shareEventsForever()

    // The query emits at subscription and again on every change of the stored favourites.
    val (loadSuccessS, loadFailureS) = loadFavouriteClasses(favouriteClassesS)

    // Keeps only the class type ids, with duplicates removed: ids 3, 3 and 7 become {3, 7}. A load
    // failure yields an empty set, so nothing shows as favourite, while the error itself is
    // reported through failureS.
    val favouriteClassesTypesS = Observable.merge(
        loadSuccessS.map { success -> success.favourites.map { it.classTypeId }.toHashSet() },
        loadFailureS.map { emptySet<Long>() }
    ).shareStatesForever()

    // Collects the failures of all four paths so a single command stream can report them.
    val failureS = Observable.merge(
        addFailureS,
        classesFetcher.streamS.ofType(FetchDataResult.Failure::class.java),
        removeFailureS,
        loadFailureS
    )

    // The cast gives the output the general AppCommand type that FavouriteClassesAppModelOutput
    // expects.
    val appCommandS = failureS.mapToNotifyAppCommandS()
        .shareEventsForever()
        .cast(AppCommand::class.java)

    return FavouriteClassesAppModelOutput(
        FavouriteClassesAppOutput(
            favouriteClassesTypesS,
            afterDbChangedS,
            isBusyS
        ),
        appCommandS
    )
}

/**
 * Runs one API call for each requested class type id, using the latest known token.
 */
private fun changeFavouriteSettings(
    idS: Observable<Long>,
    tokenS: Observable<Optional<String>>,
    apiClassesChangeFavouriteSettings: (String, Long) -> Single<EmptyResponse>,
    scheduler: Scheduler
): Pair<Observable<ChangeFavouriteSettingsSuccess>, Observable<ChangeFavouriteSettingsFailure>> {
    // withLatestFrom drops ids that arrive before tokenS has emitted at all. flatMapSingle lets
    // calls overlap and emits their results in completion order. onErrorReturn turns an API error
    // into a failure value, so one failed call does not end the stream for later requests.
    val resultS = idS.withLatestFrom(tokenS, BiFunction<Long, Optional<String>, Pair<Long, String?>> { id, token -> id to token.value })
        .flatMapSingle { (id, token) ->
            when (token) {
                // Without a token the change fails after a short delay with a "not logged in" message
                null -> Single.timer(1, TimeUnit.SECONDS, scheduler).map<ChangeFavouriteSettingsResult> {
                    // The message text comes from DI.translate rather than from an exception.
                    ChangeFavouriteSettingsFailure(
                        DI.translate(R.string.android_error_not_logged)
                    )
                }

                else -> apiClassesChangeFavouriteSettings(token, id).map<ChangeFavouriteSettingsResult> { ChangeFavouriteSettingsSuccess }
                    .onErrorReturn { ChangeFavouriteSettingsFailure(it) }
            }
        }
        .shareStatesForever()

    // Both returned streams filter the same resultS, so a given call shows up in exactly one of
    // them.
    return resultS.ofType(ChangeFavouriteSettingsSuccess::class.java) to resultS.ofType(
        ChangeFavouriteSettingsFailure::class.java
    )
}

/**
 * Converts each database load result into a favourites success or failure, and emits again
 * whenever favouriteClassesS does.
 */
private fun loadFavouriteClasses(
    favouriteClassesS: Observable<DbLoadResult<List<DbFavouriteClassType>>>
): Pair<Observable<LoadFavouriteClassesSuccess>, Observable<LoadFavouriteClassesFailure>> {
    // No stored favourites count as an empty list.
    val resultS = favouriteClassesS.map { result ->
        when (result) {
            is DbLoadResult.Success -> LoadFavouriteClassesSuccess(result.data)
            is DbLoadResult.Failure -> LoadFavouriteClassesFailure(result.throwable)
            is DbLoadResult.Empty -> LoadFavouriteClassesSuccess(emptyList())
        }
    }.shareStatesForever()

    // The split lets the caller handle success and failure separately without matching on the
    // result type.
    return resultS.ofType(LoadFavouriteClassesSuccess::class.java) to resultS.ofType(
        LoadFavouriteClassesFailure::class.java
    )
}
