/*
 * Runs the cancelling of a booked personal training as a state machine. It moves from Idle to
 * Confirmation after a Start whose booking is found, to InProgress once confirmed, to Summary with
 * the result and booking, and then back to Idle. The states come from four merged streams built on
 * the shared start, confirmation and cancel streams. The second stream returned carries the Cancel
 * events the app must perform.
 */
package com.talsatro.perfectgym.pt

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.pt.PtCancellingFlow.Event
import com.talsatro.perfectgym.pt.PtCancellingFlow.State
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.afterEachOneInOrderS
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.whenChanging
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.ofType

interface PtCancellingFlow {

    sealed class State {
        data object Idle : State()
        data class Confirmation(val booking: BookedPersonalTraining) : State()
        data object InProgress : State()
        data class Summary(val result: FetchDataResult<Long>, val booking: BookedPersonalTraining) : State()
    }

    sealed class Event {
        data class Start(val bookingId: Long) : Event()
        data class UserConfirmation(val confirm: Boolean) : Event()
    }
}

/**
 * Asks to confirm the cancelling of a booked training, cancels it on a confirmation and shows how it
 * ended until the user closes the summary; the same steps as ptBookingFlow.
 */
fun ptCancellingFlow(
    eventS: Observable<Event>,
    isCancellingInProgressS: Observable<Boolean>,
    cancellingResultS: Observable<Optional<FetchDataResult<Long>>>,
    bookedTrainingsS: Observable<List<BookedPersonalTraining>>,
    scheduler: Scheduler
): Pair<Observable<State>, Observable<AppEvent.User.PersonalTrainings>> {
    // A booking that is no longer among the booked trainings starts nothing.
    val startS = eventS.ofType<Event.Start>()
        .withLatestFrom(bookedTrainingsS) { start, trainings -> getOptional(trainings.firstOrNull { it.bookingId == start.bookingId }) }
        .filterNotNull()
        .shareEventsForever()
    // Shared because cancelS and idleStateS both listen to the same answers.
    val userConfirmationS = eventS.ofType<Event.UserConfirmation>().shareEventsForever()
    // Only the first answer after each Start counts, and a decline cancels nothing.
    val cancelS = startS.switchMapMaybe { booking ->
        userConfirmationS
            .firstElement()
            .filter { it.confirm }
            .map<AppEvent.User.PersonalTrainings> { AppEvent.User.PersonalTrainings.Cancel(booking.bookingId) }
    }.shareEventsForever()

    // Emits one Confirmation for each Start whose booking is found.
    val confirmationStateS = startS.map<State> { State.Confirmation(it) }
    // Shared because the summary is timed from it, and it is also merged into the states.
    val inProgressStateS = cancelS.map<State> { State.InProgress }.shareStatesForever()
    // The summary waits for the request to end, so an earlier result is never shown for this one.
    val summaryStateS = inProgressStateS.afterEachOneInOrderS(isCancellingInProgressS.whenChanging(true, false), scheduler)
        .mapToLatestFrom(cancellingResultS.filterNotNull().pairWithLatestFrom(startS))
        .map<State> { (result, booking) -> State.Summary(result, booking) }
        .shareEventsForever()
    // A decline goes straight to Idle, and after a summary the next answer of either kind closes
    // it; startWith makes Idle the first state.
    val idleStateS = Observable.merge(
        summaryStateS.switchMapMaybe { userConfirmationS.firstElement() },
        userConfirmationS.filter { !it.confirm }
    ).map<State> { State.Idle }.startWith(State.Idle)

    // For example, Start(7) with the booking found gives Confirmation. UserConfirmation(true) then
    // gives Cancel(7) and InProgress. The busy flag going true then false gives Summary, and one
    // more answer gives Idle.
    return Observable.mergeArray(confirmationStateS, inProgressStateS, summaryStateS, idleStateS) to cancelS
}
