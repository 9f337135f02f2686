/*
 * Turns the active trainer and the set of favourite trainer ids into the details state, and turns
 * favourite-toggle taps into app events that add or remove that trainer. The first function only
 * picks both streams from the app model output. The second does the work and returns the state
 * stream paired with the stream of app events.
 */
package com.talsatro.perfectgym.trainers.details

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.Trainer
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.mapToLatestFrom
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun trainerDetailsModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<TrainerDetails.Event>
): Pair<Observable<TrainerDetails.State>, Observable<out AppEvent>> = with(appModelOutput.trainers) {
    trainerDetailsModelImpl(eventS, activeTrainerS, favouriteTrainersIdsS)
}

fun trainerDetailsModelImpl(
    eventS: Observable<TrainerDetails.Event>,
    activeTrainerS: Observable<Optional<Trainer>>,
    favouriteTrainersIdsS: Observable<Set<Long>>
): Pair<Observable<TrainerDetails.State>, Observable<out AppEvent>> {
    // A state comes only after both streams have emitted, and again on each change of either. With
    // no active trainer the trainer is null and isFavourite is false.
    val stateS = Observables.combineLatest(activeTrainerS, favouriteTrainersIdsS) { (trainer), favouriteTrainersIds ->
        TrainerDetails.State(trainer, trainer != null && favouriteTrainersIds.contains(trainer.id))
    }
    // The toggle acts on the trainer shown at the tap: a favourite is removed, any other added.
    val changeIsFavouriteE = eventS.ofType<TrainerDetails.Event.ChangeIsFavourite>()
        .mapToLatestFrom(stateS)
        .filter { it.trainer != null }
        .map<AppEvent> {
            // The non-null assertion holds because the filter above drops states without a
            // trainer.
            val trainerId = it.trainer!!.id
            if (it.isFavourite) AppEvent.User.Trainers.RemoveFromFavourites(trainerId)
            else AppEvent.User.Trainers.AddToFavourites(trainerId)
        }
    return stateS to changeIsFavouriteE
}
