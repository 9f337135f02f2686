/*
 * Turns user events and app-wide streams into the booked personal trainings screen state and a
 * stream of outgoing app events. User events are split by type into refresh, navigation and
 * cancelling streams. Cancelling events drive a cancelling flow whose state goes into the screen
 * state. Bookings are filtered by the current local date, sorted, and combined with that date, the
 * busy flag and the cancelling state.
 */
package com.talsatro.perfectgym.pt.booked

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.pt.ptCancellingFlow
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.whenChanging
import com.talsatro.perfectgym.util.toLocalDate
import com.talsatro.perfectgym.util.toLocalDateTime

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

import java.time.Instant

/**
 * Picks the needed streams out of the app model output and leaves the scheduler at its default.
 */
fun bookedPersonalTrainingsModel(
    appModelOutput: AppModelOutput,
    eventS: Observable<BookedPersonalTrainings.Event>
): Pair<Observable<BookedPersonalTrainings.State>, Observable<out AppEvent>> =
    bookedPersonalTrainingsModelImpl(
        eventS,
        currentTimeS = appModelOutput.currentTimeOneMinuteS,
        bookedTrainingsS = appModelOutput.bookedPt.upcomingBookedTrainingS,
        isBusyS = appModelOutput.bookedPt.isBusyS,
        isPtCancellingInProgressS = appModelOutput.personalTrainings.isCancellingInProgressS,
        cancellingResultS = appModelOutput.personalTrainings.lastCancellingResultS
    )

/**
 * The scheduler is used only by the cancelling flow.
 */
fun bookedPersonalTrainingsModelImpl(
    eventS: Observable<BookedPersonalTrainings.Event>,
    currentTimeS: Observable<Instant>,
    bookedTrainingsS: Observable<List<BookedPersonalTraining>>,
    isBusyS: Observable<Boolean>,
    isPtCancellingInProgressS: Observable<Boolean>,
    cancellingResultS: Observable<Optional<FetchDataResult<Long>>>,
    scheduler: Scheduler = Schedulers.io()
): Pair<Observable<BookedPersonalTrainings.State>, Observable<out AppEvent>> {
    // A screen Refresh becomes an app-level refresh of the PersonalTrainings data type.
    val reloadEvent = eventS.ofType(BookedPersonalTrainings.Event.Refresh::class.java)
        .map { AppEvent.User.Refresh(DataType.PersonalTrainings) }
        .shareEventsForever()
    // BookNext opens the trainers screen.
    val navigationEvent = eventS.ofType(BookedPersonalTrainings.Event.BookNext::class.java).map {
        AppEvent.User.ChooseScreen(Screen.PT_TRAINERS)
    }.shareEventsForever()
    // Only the wrapped inner event goes to the cancelling flow.
    val userCancellingEvent = eventS.ofType(BookedPersonalTrainings.Event.Cancelling::class.java)
        .map { it.event }
        .shareEventsForever()
    // EPOCH lets a date exist before the first time tick, so early on the filter keeps every
    // booking dated 1970 or later. distinctUntilChanged means one-minute ticks emit only when the
    // local date changes.
    val today = currentTimeS.startWith(Instant.EPOCH)
        .map { it.toLocalDate(DI.provideTimeZoneId()) }
        .distinctUntilChanged()
        .shareStatesForever()
    // Bookings from today onwards, ordered by start time
    val matchingBookingsS = Observables
        .combineLatest(today, bookedTrainingsS) { today, trainings ->
            trainings
                .filter { it.date() >= today }
                .sortedBy { it.startDateTime.toLocalDateTime() }
        }
        .startWith(emptyList<BookedPersonalTraining>())
        .shareStatesForever()
    // The flow gets the raw booking list, not the date-filtered one.
    val (cancellingFlowState, cancellingFlowEvent) = ptCancellingFlow(
        userCancellingEvent,
        isPtCancellingInProgressS,
        cancellingResultS,
        bookedTrainingsS,
        scheduler
    )
    // Refresh trainings once the cancelling flow goes from its summary back to idle
    val automaticallyReloadEvent = cancellingFlowState
        .map { it::class.java }
        .whenChanging(PtCancellingFlow.State.Summary::class.java, PtCancellingFlow.State.Idle::class.java)
        .map { AppEvent.User.PersonalTrainings.RefreshTrainings }
        .shareEventsForever()

    // combineLatest emits only after all four sources have emitted, so the busy flag starts as
    // false instead of holding back the first state.
    val state = Observables.combineLatest(
        matchingBookingsS,
        today,
        isBusyS.startWith(false),
        cancellingFlowState
    ) { bookings, today, isBusy, cancellingFlowState ->
        BookedPersonalTrainings.State(
            bookings,
            today,
            cancellingFlowState,
            isBusy
        )
    }
    // All four event streams go out as one merged stream.
    return Pair(state, Observable.merge(
        reloadEvent,
        navigationEvent,
        cancellingFlowEvent,
        automaticallyReloadEvent
    ))
}
