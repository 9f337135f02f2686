/*
 * Builds the trainers screen's state streams and its notification command stream from user events,
 * session values, database query factories and two favourite-toggling API calls. User events are
 * split by type into trainer ids and club choices. Each id then starts a query through switchMap,
 * and the results are split into success data, loading flags and failures. Successful favourite
 * changes and refresh events are merged into triggers for dataRepo.fetchTrainers. Failures from
 * every query and call are merged into Notify commands, and the four loading flags are combined
 * into one.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.apiSuccessEmpty
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.TrainersAppOutput
import com.talsatro.perfectgym.data.Trainer
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

import java.util.concurrent.TimeUnit

/**
 * The parameters taking a Long are query factories that are called once per incoming id. The
 * scheduler is used only for the delayed "not logged" failure in changeFavouriteSettings.
 */
fun trainersAppModel(
        dataRepo: DataRepo,
        eventS: Observable<AppEvent.User>,
        tokenS: Observable<Optional<String>>,
        selectedCompanyIdS: Observable<Optional<Long>>,
        selectedClubS: Observable<Optional<DbClub>>,
        remoteAccountsS: Observable<Optional<RemoteAccountDetails>>,
        trainerS: (Long) -> Observable<DbLoadResult<Trainer>>,
        favouriteTrainersS: Observable<DbLoadResult<List<DbFavouriteTrainer>>>,
        trainersInClubS: (Long) -> Observable<DbLoadResult<List<Trainer>>>,
        trainersInCompanyS: (Long) -> Observable<DbLoadResult<List<Trainer>>>,
        trainerSkillsInCompanyS: (Long) -> Observable<DbLoadResult<List<DbTrainerSkill>>>,
        apiAddTrainerToFavourites: (token: String, trainerId: Long) -> Single<EmptyResponse>,
        apiRemoveTrainerFromFavourites: (token: String, trainerId: Long) -> Single<EmptyResponse>,
        scheduler: Scheduler): TrainersAppModelOutput {

    // Each add or remove event is reduced to its trainer id, which changeFavouriteSettings pairs
    // with the current token.
    val addToFavouritesS = eventS
            .ofType(AppEvent.User.Trainers.AddToFavourites::class.java)
            .map(AppEvent.User.Trainers.AddToFavourites::trainerId)
            .shareEventsForever()

    val removeFromFavouritesS = eventS
            .ofType(AppEvent.User.Trainers.RemoveFromFavourites::class.java)
            .map(AppEvent.User.Trainers.RemoveFromFavourites::trainerId)
            .shareEventsForever()

    val chooseTrainerS = eventS
            .ofType(AppEvent.User.Trainers.ChooseTrainerDetails::class.java)
            .map(AppEvent.User.Trainers.ChooseTrainerDetails::trainerId)

    val ptChooseTrainerS = eventS
            .ofType(AppEvent.User.Trainers.PtChooseTrainerDetails::class.java)
            .map(AppEvent.User.Trainers.PtChooseTrainerDetails::trainerId)

    // Ordinary and personal-training detail choices feed the same lookup, so both set the same
    // active trainer.
    val chooseTrainerDetailsS = Observable.merge<Long>(chooseTrainerS, ptChooseTrainerS)
            .shareEventsForever()

    // The club id comes from whichever source emitted last: a non-empty stored club, or an
    // explicit ChooseClub event.
    val selectedClubIdS = selectedClubS
            .filterNotNull()
            .map(DbClub::id)
            .mergeWith(eventS.ofType<AppEvent.User.Trainers.ChooseClub>().map { it.clubId })
            .shareStatesForever()

    val selectedCompanyIdNotNullS = selectedCompanyIdS
            .filterNotNull()
            .shareStatesForever()

    // switchMap cancels the previous club's query when a new club id arrives, so results from an
    // older club can't overwrite newer ones.
    val trainersInClub = selectedClubIdS
            .switchMap { trainersInClubS(it) }
            .shareStatesForever()

    // The list starts empty so the screen has a value before any query. Failure and Empty results
    // are dropped, so the last successful list stays in place.
    val trainersInClubSuccessS = trainersInClub
            .ofType<DbLoadResult.Success<List<Trainer>>>()
            .map { it.data }
            .startWith(emptyList<Trainer>())
            .shareStatesForever()

    // Loading turns true on each new club id and false on any result, including a failure. For
    // example, choosing club 7 emits true, and its first query result emits false.
    val loadingTrainersInClubS = Observable
            .merge(selectedClubIdS.map { true }, trainersInClub.map { false })
            .startWith(false)
            .shareStatesForever()

    // A new non-empty company id restarts both the company trainers query and the skills query
    // below.
    val trainersInCompany = selectedCompanyIdNotNullS
            .switchMap { trainersInCompanyS(it) }
            .shareStatesForever()

    // Like the skills flag below, only a non-empty company id, whose query then runs, sets loading
    // to true.
    val isLoadingTrainersInCompanyS = Observable
            .merge(selectedCompanyIdNotNullS.map { true }, trainersInCompany.map { false })
            .startWith(false)
            .shareStatesForever()

    // Unlike the club list, this stream has no starting value, so it emits nothing until the first
    // successful load.
    val trainersInCompanySuccessS = trainersInCompany
            .ofType<DbLoadResult.Success<List<Trainer>>>()
            .map { it.data }
            .shareStatesForever()

    val trainerSkillsResultS = selectedCompanyIdNotNullS
            .switchMap { trainerSkillsInCompanyS(it) }
            .shareStatesForever()

    val loadingTrainerSkillsS = Observable
            .merge(selectedCompanyIdNotNullS.map { true }, trainerSkillsResultS.map { false })
            .startWith(false)
            .shareStatesForever()

    val trainerSkillsS = trainerSkillsResultS
            .ofType<DbLoadResult.Success<List<DbTrainerSkill>>>()
            .map { it.data }
            .startWith(emptyList<DbTrainerSkill>())
            .shareStatesForever()

    // The helper returns one stream of successes and one of failures for the add calls.
    val (addToFavouritesSuccessS, addToFavouritesFailureS) = changeFavouriteSettings(
            idS = addToFavouritesS,
            tokenS = tokenS,
            apiTrainerChangeFavouriteSettings = apiAddTrainerToFavourites,
            scheduler = scheduler
    )

    val (removeFromFavouritesSuccessS, removeFromFavouritesFailureS) = changeFavouriteSettings(
            idS = removeFromFavouritesS,
            tokenS = tokenS,
            apiTrainerChangeFavouriteSettings = apiRemoveTrainerFromFavourites,
            scheduler = scheduler
    )

    val refreshTrainerS = eventS
            .ofType(AppEvent.User.PersonalTrainings.RefreshTrainer::class.java)

    // Only refresh events for DataType.Trainers are kept.
    val forceRefreshS = eventS
            .ofType(AppEvent.User.Refresh::class.java)
            .filter { it.type is DataType.Trainers }
            .cast(AppEvent.User.Refresh::class.java)

    // Every successful favourite change, trainer refresh or trainers refresh becomes a bare Unit
    // trigger for a new fetch.
    val forceRefreshTrainersTriggersS = Observable
            .merge(addToFavouritesSuccessS, removeFromFavouritesSuccessS, refreshTrainerS, forceRefreshS)
            .map { }

    // This emits an empty Optional when there is no remote account or its id is null.
    val remoteId = remoteAccountsS
            .map { remoteAccountDetails -> getOptional(remoteAccountDetails.value?.id) }
            .shareStatesForever()

    // The fetch receives the company id without null filtering, along with the remote id and the
    // merged triggers. Its stream is used below only for failures, and its loading flag is used
    // for isLoadingS.
    val fetchTrainersOutput = dataRepo.fetchTrainers(tokenS, selectedCompanyIdS, remoteId, forceRefreshTrainersTriggersS)

    val fetchTrainersS = fetchTrainersOutput.streamS
            .shareStatesForever()

    // The fetch runs only on a trigger, so the flag starts as not loading.
    val isLoadingS = fetchTrainersOutput.isLoadingS
            .startWith(false)
            .shareStatesForever()

    // switchMap drops the lookup of a previously chosen trainer, so only the latest choice sets
    // the active trainer.
    val loadTrainerDetailsOnce = chooseTrainerDetailsS
            .switchMap { trainerId -> trainerS(trainerId) }
            .shareStatesForever()

    val loadTrainerDetailsSuccessS = loadTrainerDetailsOnce
            .ofType<DbLoadResult.Success<Trainer>>()
            .shareStatesForever()

    val loadTrainerDetailsFailureS = loadTrainerDetailsOnce
            .ofType(DbLoadResult.Failure::class.java)
            .shareStatesForever()

    // A successful lookup sets the active trainer. A Failure or Empty result clears it to an empty
    // Optional. Any other result type leaves the last value unchanged.
    val trainerStreamList = Observable
            .merge(
                    loadTrainerDetailsSuccessS.map { getOptional(it.data) },
                    loadTrainerDetailsFailureS.map { getOptional(null) },
                    loadTrainerDetailsOnce
                            .ofType(DbLoadResult.Empty::class.java)
                            .map { getOptional(null) }
            )

    val activeTrainerS = trainerStreamList.shareStatesForever()

    val favouriteTrainersResultSuccessS = favouriteTrainersS
            .ofType<DbLoadResult.Success<List<DbFavouriteTrainer>>>()


    // Favourite trainer ids are collected into a HashSet so membership checks don't scan the list.
    val favouriteTrainersIdsS = favouriteTrainersResultSuccessS
            .map { favouriteTrainers -> favouriteTrainers.data.map(DbFavouriteTrainer::trainerId).toHashSet() }
            .shareStatesForever()

    val idsFromLoadResultS = favouriteTrainersS
            .ofType(DbLoadResult.Failure::class.java)
            .shareStatesForever()

    // A failed favourites load replaces the set with an empty set. Nothing is emitted until the
    // first success or failure.
    val favouriteIdsOrEmptyListS = Observable
            .merge(favouriteTrainersIdsS, idsFromLoadResultS.map { emptySet<Long>() })
            .shareStatesForever()

    // Failures from all eight sources become user notifications. The favourites load failure is
    // used both here and for the empty set above.
    val notifyS = Observable.mergeArray<Failure>(
            *arrayOf(
                    addToFavouritesFailureS,
                    fetchTrainersS.ofType(FetchDataResult.Failure::class.java),
                    idsFromLoadResultS,
                    trainerSkillsResultS.ofType(DbLoadResult.Failure::class.java),
                    loadTrainerDetailsFailureS,
                    trainersInClub.ofType(DbLoadResult.Failure::class.java),
                    trainersInCompany.ofType(DbLoadResult.Failure::class.java),
                    removeFromFavouritesFailureS
            )
    )
            .map { failure ->
                val message =
                        (API_ERRORS[(failure as? CallFailure)?.code]?.let
                        { DI.translate(it) }
                                ?: failure.message ?: failure.throwable?.javaClass?.simpleName ?: "Unknown failure")
                // The message is chosen in this order: the translated API_ERRORS entry for a
                // CallFailure code, then the failure's message, then the throwable's class name,
                // then "Unknown failure". For example, a plain failure with no message and an
                // IOException gives "IOException". Failures that are not notifiable map to an
                // empty Optional and are filtered out, so they produce no command.
                if (failure.isNotifiable)
                    return@map getOptional(Notify(message, failure.throwable))
                else {
                    return@map getOptional(null)
                }
            }
            .filterNotNull()
            .cast(AppCommand::class.java)
            .shareEventsForever()

    // The list counts as loading while any of the four sources is loading; all four start with
    // false.
    val loadingS = Observables.combineLatest(
            loadingTrainersInClubS,
            isLoadingTrainersInCompanyS,
            loadingTrainerSkillsS,
            isLoadingS
    ) { loadingTrainersInClub, loadingTrainersInCompany, loadingTrainerSkills, refresh ->
        loadingTrainersInClub || loadingTrainersInCompany || loadingTrainerSkills || refresh
    }
            .shareStatesForever()

    // TrainersAppOutput bundles the state streams for the screen, while notifications travel
    // separately as commandS.
    val state = TrainersAppOutput(
            activeTrainerS = activeTrainerS,
            favouriteTrainersIdsS = favouriteIdsOrEmptyListS,
            trainersInClubS = trainersInClubSuccessS,
            trainerSkillsS = trainerSkillsS,
            trainersInCompanyS = trainersInCompanySuccessS,
            isLoadingTrainersListS = loadingS)

    return TrainersAppModelOutput(
            state = state,
            commandS = notifyS)
}

/**
 * This sends one favourite change per incoming trainer id and splits the outcomes by result type
 * into a success stream and a failure stream.
 */
private fun changeFavouriteSettings(idS: Observable<Long>,
                                    tokenS: Observable<Optional<String>>,
                                    apiTrainerChangeFavouriteSettings: (token: String, trainerId: Long) -> Single<EmptyResponse>,
                                    scheduler: Scheduler): Pair<Observable<ApiResult.Success<EmptyResponse>>, Observable<ApiResult.Failure<EmptyResponse>>> {
    // withLatestFrom drops any id that arrives before tokenS has emitted. Otherwise it uses the
    // token current at that moment, which is null when the Optional is empty.
    val idWithTokenS = idS
            .withLatestFrom(tokenS) { trainerId, token -> trainerId to token.value }

    // flatMapSingle runs the requests concurrently, so results can arrive out of order.
    // onErrorReturn turns a request error into a Failure value, which keeps one failed call from
    // ending the stream for later ids.
    val changeFavouriteSettingsResultS = idWithTokenS
            .flatMapSingle { (trainerId, token) ->
                when {
                    // Without a token the request is not sent; a "not logged" failure is emitted after a second
                    token == null -> Single
                            .timer(1, TimeUnit.SECONDS, scheduler)
                            .map { ApiResult.Failure<EmptyResponse>(DI.translate(R.string.android_error_not_logged)) }
                    else -> apiTrainerChangeFavouriteSettings(token, trainerId)
                            .map<ApiResult<EmptyResponse>> { apiSuccessEmpty }
                            .onErrorReturn { error -> ApiResult.Failure<EmptyResponse>(error) }
                }
            }
            .shareStatesForever()

    // Both returned streams filter the single shared result stream, so each call's outcome appears
    // in exactly one of them.
    return Pair(changeFavouriteSettingsResultS
            .ofType<ApiResult.Success<EmptyResponse>>(), changeFavouriteSettingsResultS
            .ofType<ApiResult.Failure<EmptyResponse>>()
    )
}
