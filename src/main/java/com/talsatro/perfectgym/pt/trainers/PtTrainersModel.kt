/*
 * Turns the club's trainers and the favourite ids into a sorted list state, and maps each of the
 * screen's events to app events for navigation or refresh.
 */
package com.talsatro.perfectgym.pt.trainers

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.Trainer
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun ptTrainersModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<PtTrainers.Event>
): Pair<Observable<PtTrainers.State>, Observable<out AppEvent>> = with(appModelOutput.trainers) {
    // Takes the club's trainers, the favourite ids and the loading flag from the app model's
    // trainers output.
    ptTrainersModelImpl(eventS, trainersInClubS, favouriteTrainersIdsS, isLoadingTrainersListS)
}

/**
 * Active trainers of the chosen club, favourites first, each group by name.
 */
fun ptTrainersModelImpl(
    eventS: Observable<PtTrainers.Event>,
    trainersInClubS: Observable<List<Trainer>>,
    favouriteTrainersIdsS: Observable<Set<Long>>,
    isLoadingS: Observable<Boolean>
): Pair<Observable<PtTrainers.State>, Observable<out AppEvent>> {
    // Inactive trainers are dropped. Sorting on !isFavourite puts false, which means the
    // favourites, first; within each part, trainers compare by displayName, or by lastName when
    // displayName is null. Example: favourite Zoe and non-favourite Adam give Zoe, then Adam.
    val stateS = Observables.combineLatest(trainersInClubS, favouriteTrainersIdsS, isLoadingS) { trainers, favouriteTrainersIds, isLoading ->
        PtTrainers.State(
            trainers = trainers
                .filter { it.isActive }
                .map { PtTrainers.TrainerItem(it, favouriteTrainersIds.contains(it.id)) }
                .sortedWith(compareBy({ !it.isFavourite }, { it.trainer.displayName ?: it.trainer.lastName })),
            isBusy = isLoading
        )
    }
    // Two events go out in this order: the chosen trainer is set first, and only then is the
    // details screen asked for.
    val chooseTrainerE = eventS.ofType<PtTrainers.Event.ChooseTrainer>()
        .flatMap { Observable.just<AppEvent>(AppEvent.User.Trainers.PtChooseTrainerDetails(it.trainerId), AppEvent.User.ChooseScreen(Screen.PT_TRAINER_DETAILS)) }
    val chooseClubE = eventS.ofType<PtTrainers.Event.ChooseClub>()
        .map { AppEvent.User.ChooseScreen(Screen.PT_TRAINERS_FILTER) }
    val chooseBookedTrainingsE = eventS.ofType<PtTrainers.Event.ChooseBookedTrainings>()
        .map { AppEvent.User.ChooseScreen(Screen.PT_BOOKED_TRAININGS) }
    // A pull to refresh asks for the trainers data again.
    val refreshE = eventS.ofType<PtTrainers.Event.Refresh>()
        .map { AppEvent.User.Refresh(DataType.Trainers) }
    return stateS to Observable.mergeArray(chooseTrainerE, chooseClubE, chooseBookedTrainingsE, refreshE)
}
