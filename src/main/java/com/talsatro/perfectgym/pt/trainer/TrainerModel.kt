/*
 * Builds the trainer screen's state and its outgoing app events from the screen's events and the
 * app model's streams. The chosen day and the free slots give the time groups shown. A tapped time
 * is looked up among the free slots once and shared, so that it feeds both the overlap check and
 * the booking flow. The flow's state joins the trainer's profile and favourite flag in a single
 * state, and favourite toggles, refreshes and the flow's booking events leave as one merged
 * stream.
 */
package com.talsatro.perfectgym.pt.trainer

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.data.PersonalTrainingGroupedSlots
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.data.Session
import com.talsatro.perfectgym.data.overlappingSessions
import com.talsatro.perfectgym.pt.PtBookingFlow
import com.talsatro.perfectgym.pt.ptBookingFlow
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toLocalDate
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import java.time.Instant

/**
 * Picks from the app model the streams the overload below needs, in its parameter order;
 * currentTimeOneDayS serves as currentTimeS.
 */
fun trainerModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Trainer.Event>
): Pair<Observable<Trainer.State>, Observable<out AppEvent>> = with(appModelOutput) {
    trainerModelImpl(
        eventS, trainers.activeTrainerS, trainers.favouriteTrainersIdsS, currentTimeOneDayS, personalTrainings.freeSlotsS,
        personalTrainings.isBookingInProgressS, personalTrainings.lastBookingResultS, bookedPt.upcomingBookedTrainingS, products.boughtProductsS,
        classes.upcomingClassesS
    )
}

/**
 * The personal trainer chosen in the trainers list, with the favourite toggle and the trainer's free
 * slots on the chosen day; choosing a slot books its first training type through ptBookingFlow. A slot
 * that overlaps the member's booked sessions lists them first, over the flow's confirmation.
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
    boughtProductsS: Observable<List<BoughtProduct>>,
    upcomingClassesS: Observable<List<FullClassesDetailsWithBookings>>
): Pair<Observable<Trainer.State>, Observable<out AppEvent>> {
    // Starts from today's date and follows SelectDay events. Since both sources are merged, each
    // later value of currentTimeS sets the day back to that value's date.
    val selectedDayS = Observable.merge(currentTimeS.map { it.toLocalDate() }, eventS.ofType<Trainer.Event.SelectDay>().map { it.date })
    // Keeps the slots that start on the chosen day and groups them by the start's string, in the
    // order the slots arrive. Example: slots at 10:00, 10:00 and 11:00 give two groups, and the
    // 10:00 group holds two slots. The screen sends that same string back in SelectSlot.
    val daySlotsS = Observables.combineLatest(freeSlotsS, selectedDayS) { slots, day ->
        slots.filter { it.startDateTime.toLocalDate() == day }.groupBy { it.startDateTime.toString() }
            .map { (startDateTime, slotsAtThatTime) -> PersonalTrainingGroupedSlots(startDateTime, slotsAtThatTime) }
    }
    // A tap names a start time, and the first free slot with that start is taken; a time that is
    // no longer among the free slots is dropped. The result is shared, so the overlap check and
    // the booking flow both see one lookup.
    val selectedSlotS = eventS.ofType<Trainer.Event.SelectSlot>()
        .withLatestFrom(freeSlotsS) { selected, slots -> slots.firstOrNull { it.startDateTime.toString() == selected.startDateTime }.optional }
        .filterNotNull()
        .shareEventsForever()
    // Connected before the flow, so the overlapping sessions of a slot are there before its confirmation.
    val classOverlappingInfoS = Observable.merge(
        selectedSlotS.withLatestFrom(upcomingClassesS, bookedTrainingsS) { slot, classes, trainings ->
            overlappingSessions(slot.startDateTime, slot.endDateTime, classes, trainings)
        },
        eventS.ofType<Trainer.Event.HideOverlappingClassDialog>().map { emptyList<Session>() }
    ).startWith(emptyList<Session>()).shareStatesForever()
    val startBookingS = selectedSlotS.map { PtBookingFlow.Event.Start(it) }
    // A chosen slot starts the flow, and the screen's Booking events, such as the user's answer,
    // then drive it. It is handed the io scheduler and returns its state together with the app
    // events to send.
    val (bookingFlowStateS, bookE) = ptBookingFlow(
        Observable.merge(startBookingS, eventS.ofType<Trainer.Event.Booking>().map { it.event }),
        isBookingInProgressS, bookingResultS, bookedTrainingsS, boughtProductsS, Schedulers.io()
    )
    // Nothing is emitted until all six sources have emitted; classOverlappingInfoS starts with an
    // empty list, so it never holds the state back. With no active trainer, the profile fields are
    // null and isFavourite is false.
    val stateS = Observables.combineLatest(activeTrainerS, favouriteTrainersIdsS, currentTimeS, daySlotsS, bookingFlowStateS, classOverlappingInfoS) { (trainer), favouriteTrainersIds, now, daySlots, bookingFlowState, classOverlappingInfo ->
        Trainer.State(
            photoUrl = trainer?.photoUrl,
            displayName = trainer?.displayName,
            position = trainer?.position,
            description = trainer?.description,
            isFavourite = trainer != null && favouriteTrainersIds.contains(trainer.id),
            freeSlots = daySlots,
            today = now.toLocalDate(),
            classOverlappingInfo = classOverlappingInfo,
            bookingFlowState = bookingFlowState
        )
    }
    // Holds the shown trainer's id together with whether it is a favourite, or an empty Optional
    // when no trainer is active.
    val favouriteTrainerS = Observables.combineLatest(activeTrainerS, favouriteTrainersIdsS) { (trainer), favouriteTrainersIds ->
        Optional(trainer?.let { it.id to favouriteTrainersIds.contains(it.id) })
    }
    // The toggle acts on the trainer shown at the tap: a favourite is removed, any other added.
    val changeIsFavouriteE = eventS.ofType<Trainer.Event.ChangeIsFavourite>()
        .mapToLatestFrom(favouriteTrainerS)
        .filter { it.value != null }
        .map<AppEvent> {
            // Empty values were filtered out just above, so there is a pair to unpack here.
            val (trainerId, isFavourite) = it.value!!
            if (isFavourite) AppEvent.User.Trainers.RemoveFromFavourites(trainerId)
            else AppEvent.User.Trainers.AddToFavourites(trainerId)
        }
    val refreshE = eventS.ofType<Trainer.Event.Refresh>().map { AppEvent.User.PersonalTrainings.RefreshTrainer }
    // The state goes to the screen; favourite changes, refreshes and booking events merge into one
    // stream for the app model.
    return stateS to Observable.merge(changeIsFavouriteE, refreshE, bookE)
}
