package com.talsatro.perfectgym.pt.trainer

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.PersonalTrainingGroupedSlots
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.pt.PtBookingFlow
import com.talsatro.perfectgym.pt.ptBookingFlow
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.toLocalDate
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import java.time.Instant

fun trainerModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Trainer.Event>
): Pair<Observable<Trainer.State>, Observable<out AppEvent>> = with(appModelOutput) {
    trainerModelImpl(
        eventS, trainers.activeTrainerS, trainers.favouriteTrainersIdsS, currentTimeOneDayS, personalTrainings.freeSlotsS,
        personalTrainings.isBookingInProgressS, personalTrainings.lastBookingResultS, bookedPt.upcomingBookedTrainingS, products.boughtProductsS
    )
}

/**
 * The personal trainer chosen in the trainers list, with the favourite toggle and the trainer's free
 * slots on the chosen day; choosing a slot books its first training type through ptBookingFlow.
 */
fun trainerModelImpl(
    eventS: Observable<Trainer.Event>,
    activeTrainerS: Observable<Optional<com.talsatro.perfectgym.data.Trainer>>,
    favouriteTrainersIdsS: Observable<Set<Long>>,
    currentTimeS: Observable<Instant>,
    freeSlotsS: Observable<List<PersonalTrainingSlot>>,
    isBookingInProgressS: Observable<Boolean>,
    bookingResultS: Observable<Optional<FetchDataResult<Long>>>,
    bookedTrainingsS: Observable<List<BookedPersonalTraining>>,
    boughtProductsS: Observable<List<BoughtProduct>>
): Pair<Observable<Trainer.State>, Observable<out AppEvent>> {
    val selectedDayS = Observable.merge(currentTimeS.map { it.toLocalDate() }, eventS.ofType<Trainer.Event.SelectDay>().map { it.date })
    val daySlotsS = Observables.combineLatest(freeSlotsS, selectedDayS) { slots, day ->
        slots.filter { it.startDateTime.toLocalDate() == day }.groupBy { it.startDateTime.toString() }
            .map { (startDateTime, slotsAtThatTime) -> PersonalTrainingGroupedSlots(startDateTime, slotsAtThatTime) }
    }
    val startBookingS = eventS.ofType<Trainer.Event.SelectSlot>()
        .withLatestFrom(freeSlotsS) { selected, slots -> PtBookingFlow.Event.Start(slots.first { it.startDateTime.toString() == selected.startDateTime }) }
    val (bookingFlowStateS, bookE) = ptBookingFlow(
        Observable.merge(startBookingS, eventS.ofType<Trainer.Event.Booking>().map { it.event }),
        isBookingInProgressS, bookingResultS, bookedTrainingsS, boughtProductsS, Schedulers.io()
    )
    val stateS = Observables.combineLatest(activeTrainerS, favouriteTrainersIdsS, currentTimeS, daySlotsS, bookingFlowStateS) { (trainer), favouriteTrainersIds, now, daySlots, bookingFlowState ->
        Trainer.State(
            photoUrl = trainer?.photoUrl,
            displayName = trainer?.displayName,
            position = trainer?.position,
            description = trainer?.description,
            isFavourite = trainer != null && favouriteTrainersIds.contains(trainer.id),
            freeSlots = daySlots,
            today = now.toLocalDate(),
            bookingFlowState = bookingFlowState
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
    return stateS to Observable.merge(changeIsFavouriteE, refreshE, bookE)
}
