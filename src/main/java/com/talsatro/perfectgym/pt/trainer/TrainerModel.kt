package com.talsatro.perfectgym.pt.trainer

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.toLocalDate
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import java.time.Instant

fun trainerModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Trainer.Event>
): Pair<Observable<Trainer.State>, Observable<out AppEvent>> = with(appModelOutput) {
    trainerModelImpl(eventS, trainers.activeTrainerS, trainers.favouriteTrainersIdsS, currentTimeOneDayS)
}

/**
 * The personal trainer chosen in the trainers list, with the favourite toggle. The app model gives
 * no free slots of a trainer, so the slot list stays empty.
 */
fun trainerModelImpl(
    eventS: Observable<Trainer.Event>,
    activeTrainerS: Observable<Optional<com.talsatro.perfectgym.data.Trainer>>,
    favouriteTrainersIdsS: Observable<Set<Long>>,
    currentTimeS: Observable<Instant>
): Pair<Observable<Trainer.State>, Observable<out AppEvent>> {
    val stateS = Observables.combineLatest(activeTrainerS, favouriteTrainersIdsS, currentTimeS) { (trainer), favouriteTrainersIds, now ->
        Trainer.State(
            photoUrl = trainer?.photoUrl,
            displayName = trainer?.displayName,
            position = trainer?.position,
            description = trainer?.description,
            isFavourite = trainer != null && favouriteTrainersIds.contains(trainer.id),
            today = now.toLocalDate()
        )
    }
    val favouriteTrainerS = Observables.combineLatest(activeTrainerS, favouriteTrainersIdsS) { (trainer), favouriteTrainersIds ->
        Optional(trainer?.let { it.id to favouriteTrainersIds.contains(it.id) })
    }
    // The toggle acts on the trainer shown at the tap: a favourite is removed, any other added.
    val changeIsFavouriteE = eventS.ofType<Trainer.Event.ChangeIsFavourite>()
        .mapToLatestFrom(favouriteTrainerS)
        .filter { it.value != null }
        .map<AppEvent> {
            val (trainerId, isFavourite) = it.value!!
            if (isFavourite) AppEvent.User.Trainers.RemoveFromFavourites(trainerId)
            else AppEvent.User.Trainers.AddToFavourites(trainerId)
        }
    val refreshE = eventS.ofType<Trainer.Event.Refresh>().map { AppEvent.User.PersonalTrainings.RefreshTrainer }
    return stateS to Observable.merge(changeIsFavouriteE, refreshE)
}
