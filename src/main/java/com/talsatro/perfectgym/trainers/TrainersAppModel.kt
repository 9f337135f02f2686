/*
 * Builds the trainers screen's reactive state from user events, the login token, database change
 * signals and the selected company. Add and remove events each go through changeFavouriteSettings,
 * and their successes become the refresh trigger passed to dataRepo.fetchTrainers. Favourite
 * trainer IDs are reloaded from the database at start and on every dbChangeS emission. The trainer
 * picked for details is loaded by ID. Failures from the fetch, the favourite load, add, remove and
 * trainer load are merged into notification commands, while the success values feed
 * TrainersAppOutput.
 */
package com.talsatro.perfectgym.trainers

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ChangeFavouriteSettingsFailure
import com.talsatro.perfectgym.appresult.ChangeFavouriteSettingsResult
import com.talsatro.perfectgym.appresult.ChangeFavouriteSettingsSuccess
import com.talsatro.perfectgym.appresult.FetchTrainersFailure
import com.talsatro.perfectgym.appresult.FetchTrainersResult
import com.talsatro.perfectgym.appresult.FetchTrainersSuccess
import com.talsatro.perfectgym.appresult.LoadFavouriteTrainersFailure
import com.talsatro.perfectgym.appresult.LoadFavouriteTrainersResult
import com.talsatro.perfectgym.appresult.LoadFavouriteTrainersSuccess
import com.talsatro.perfectgym.appresult.LoadTrainerFailure
import com.talsatro.perfectgym.appresult.LoadTrainerResult
import com.talsatro.perfectgym.appresult.LoadTrainerSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.TrainersAppOutput
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Wires the streams and returns the UI-facing TrainersAppOutput with the command stream. The
 * scheduler is only used for the delay on the not-logged-in failure, so a test scheduler can be
 * passed in to control that timer.
 */
fun trainersAppModel(
    dataRepo: DataRepo,
    eventS: Observable<AppEvent.User.Trainers>,
    tokenS: Observable<Optional<String>>,
    dbChangeS: Observable<Unit>,
    selectedCompanyIdS: Observable<Optional<Long>>,
    dbLoadTrainer: (trainerId: Long) -> Single<DbTrainer>,
    dbLoadFavouriteTrainers: () -> Single<List<DbFavouriteTrainer>>,
    apiAddTrainerToFavourites: (token: String, trainerId: Long) -> Single<EmptyResponse>,
    apiRemoveTrainerFromFavourites: (token: String, trainerId: Long) -> Single<EmptyResponse>,
    scheduler: Scheduler = Schedulers.io()
): TrainersAppModelOutput {

    val addToFavouritesIdS = eventS
        .ofType(AppEvent.User.Trainers.AddToFavourites::class.java)
        .map { it.trainerId }
        .shareEventsForever()

    val removeFromFavouritesIdS = eventS
        .ofType(AppEvent.User.Trainers.RemoveFromFavourites::class.java)
        .map { it.trainerId }
        .shareEventsForever()

    val selectedTrainerIdS = eventS
        .ofType(AppEvent.User.Trainers.ChooseTrainerDetails::class.java)
        .map { it.trainerId }
        .shareEventsForever()

    // Add and remove share one helper and differ only in the API call passed in; each call returns
    // its success and failure streams as a pair.
    val (addSuccessS, addFailureS) = changeFavouriteSettings(
        addToFavouritesIdS,
        tokenS,
        apiAddTrainerToFavourites,
        scheduler
    )

    val (removeSuccessS, removeFailureS) = changeFavouriteSettings(
        removeFromFavouritesIdS,
        tokenS,
        apiRemoveTrainerFromFavourites,
        scheduler
    )

    // The success values carry no data, so they are mapped to Unit to serve as a plain "refetch
    // now" signal for either kind of change.
    val refreshTrainersTriggerS: Observable<Unit> = Observable
        .merge(addSuccessS, removeSuccessS)
        .map { Unit }

    val streamS: Observable<FetchTrainersResult> = dataRepo.fetchTrainers(
        tokenS,
        selectedCompanyIdS,
        refreshTrainersTriggerS
    )
        .streamS

    // Without startWith, favourites would stay unloaded until the first database change; the
    // leading Unit triggers one load immediately.
    val dbChangeWithStartS = dbChangeS
        .startWith(Unit)

    val (favouriteSuccessS, favouriteFailureS) = loadFavouriteTrainers(
        dbChangeWithStartS,
        dbLoadFavouriteTrainers
    )

    val (trainerSuccessS, trainerFailureS) = loadTrainer(
        selectedTrainerIdS,
        dbLoadTrainer
    )

    // A successful load publishes the trainer, and a failed load publishes an empty Optional. For
    // example, if loading ID 7 fails, the selection is cleared rather than left showing the
    // previous trainer.
    val selectedTrainerS = Observable
        .merge(
            trainerSuccessS.map { it.trainer.optional },
            trainerFailureS.map { null.optional }
        )
        .shareStatesForever()

    // Favourites are reduced to a set of trainer IDs. A failed load replaces the current set with
    // an empty one.
    val favouriteTrainerS = Observable
        .merge(
            favouriteSuccessS.map { loadSuccess ->
                loadSuccess.favourites.map { it.trainerId }.toHashSet()
            },
            favouriteFailureS.map { emptySet<Long>() }
        )
        .shareStatesForever()

    // From the fetch stream only the failures are taken here; its successes drive afterDbChangedS
    // below.
    val failureS = Observable.mergeArray(
        streamS.ofType(FetchTrainersFailure::class.java),
        favouriteFailureS,
        addFailureS,
        removeFailureS,
        trainerFailureS
    )

    // The cast widens the mapped notifications to the AppCommand type that TrainersAppModelOutput
    // expects.
    val appCommandS = failureS
        .mapToNotifyAppCommandS()
        .shareEventsForever()
        .cast(AppCommand::class.java)

    // Emits Unit once for every successful trainer fetch.
    val afterDbChangedS = streamS
        .ofType(FetchTrainersSuccess::class.java)
        .map { Unit }
        .shareEventsForever()

    val output = TrainersAppOutput(
        selectedTrainerS,
        favouriteTrainerS,
        afterDbChangedS
    )

    return TrainersAppModelOutput(output, appCommandS)
}

private fun changeFavouriteSettings(
    idS: Observable<Long>,
    tokenS: Observable<Optional<String>>,
    apiTrainerChangeFavouriteSettings: (token: String, trainerId: Long) -> Single<EmptyResponse>,
    scheduler: Scheduler
): Pair<Observable<ChangeFavouriteSettingsSuccess>, Observable<ChangeFavouriteSettingsFailure>> {
    // withLatestFrom drops any ID that arrives before tokenS has emitted, and it pairs each later
    // ID with the most recent token. A null token value means no user is logged in.
    val resultS = idS
        .withLatestFrom(tokenS) { id, token -> id to token.value }
        .flatMapSingle { (id, token) ->
            if (token == null) {
                // Not logged in: report a failure after a short delay
                Single.timer(1, TimeUnit.SECONDS, scheduler)
                    .map<ChangeFavouriteSettingsResult> {
                        ChangeFavouriteSettingsFailure(DI.translate(R.string.android_error_not_logged))
                    }
            } else {
                // onErrorReturn turns an API error into a failure value, so the outer stream keeps
                // running after a failed call. flatMapSingle does not cancel earlier calls, so
                // several requests can be in flight at once.
                apiTrainerChangeFavouriteSettings(token, id)
                    .map<ChangeFavouriteSettingsResult> { ChangeFavouriteSettingsSuccess }
                    .onErrorReturn { ChangeFavouriteSettingsFailure(it) }
            }
        }
        .shareStatesForever()
    // Both filters read the same resultS, and each ofType keeps only its own result type.
    val successS = resultS.ofType(ChangeFavouriteSettingsSuccess::class.java)
    val failureS = resultS.ofType(ChangeFavouriteSettingsFailure::class.java)
    return successS to failureS
}

private fun loadFavouriteTrainers(
    trigger: Observable<Unit>,
    dbLoadFavouriteTrainer: () -> Single<List<DbFavouriteTrainer>>
): Pair<Observable<LoadFavouriteTrainersSuccess>, Observable<LoadFavouriteTrainersFailure>> {
    val resultS = trigger
        .flatMapSingle {
            // Errors become LoadFavouriteTrainersFailure values, so one failed read does not end
            // the trigger subscription and later database changes still reload.
            dbLoadFavouriteTrainer()
                .map<LoadFavouriteTrainersResult> { LoadFavouriteTrainersSuccess(it) }
                .onErrorReturn(::LoadFavouriteTrainersFailure)
        }
        .shareStatesForever()
    val successS = resultS.ofType(LoadFavouriteTrainersSuccess::class.java)
    val failureS = resultS.ofType(LoadFavouriteTrainersFailure::class.java)
    return successS to failureS
}

private fun loadTrainer(
    trigger: Observable<Long>,
    dbLoadTrainer: (trainerId: Long) -> Single<DbTrainer>
): Pair<Observable<LoadTrainerSuccess>, Observable<LoadTrainerFailure>> {
    val resultS = trigger
        .flatMapSingle {
            // Loads are not cancelled when a new ID arrives. If IDs 3 and 5 are chosen quickly,
            // whichever load finishes last sets selectedTrainerS.
            dbLoadTrainer(it)
                .map<LoadTrainerResult> { LoadTrainerSuccess(it) }
                .onErrorReturn(::LoadTrainerFailure)
        }
        .shareStatesForever()
    val successS = resultS.ofType(LoadTrainerSuccess::class.java)
    val failureS = resultS.ofType(LoadTrainerFailure::class.java)
    return successS to failureS
}
