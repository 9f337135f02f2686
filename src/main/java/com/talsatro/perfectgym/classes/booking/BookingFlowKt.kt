/*
 * Turns booking-screen events into a stream of UI states and a stream of booking or cancellation
 * app events. A start event opens a confirmation state, guests get a not-allowed confirmation
 * instead, and the first Answer after a start decides whether an app event is sent. Each sent
 * event shows an in-progress state, and once the booking work finishes, a summary is shown. Both
 * returned streams are built from the same eventS, so its events reach every derived stream.
 */
@file:JvmName("BookingFlowKt")

package com.talsatro.perfectgym.classes.booking

import com.talsatro.perfectgym.appresult.FetchClassBookingResult
import com.talsatro.perfectgym.appresult.FetchClassBookingSuccess
import com.talsatro.perfectgym.classes.booking.BookingFlow.Event
import com.talsatro.perfectgym.classes.booking.BookingFlow.State
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.DbBooking
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.afterEachOneInOrderS
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.whenChanging
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

fun bookingFlowModel(
    eventS: Observable<Event>,
    isUserAGuestS: Observable<Boolean>,
    isBookingInProgressS: Observable<Boolean>,
    lastBookingResultS: Observable<Optional<FetchClassBookingResult>>,
    bookingsS: Observable<List<DbBooking>>,
    scheduler: Scheduler = Schedulers.computation()
): Pair<Observable<State>, Observable<AppEvent.User.Classes>> {
    val isBookingAllowedS = isUserAGuestS.map { !it }
    val startBookingDetailsS = eventS.ofType(Event.StartBooking::class.java)
        .filterByOther(isBookingAllowedS)
        .map { it.details }
    val bookConfirmationS = startBookingDetailsS.map { details -> State.BookConfirmation(details) }
    val startUnbookingDetailsS = eventS.ofType(Event.StartUnbooking::class.java)
        .filterByOther(isBookingAllowedS)
        .map { it.details }
    val unbookConfirmationS = startUnbookingDetailsS.map { details -> State.UnbookConfirmation(details) }
    // Either kind of start event from a guest gives the same not-allowed state.
    val notAllowedConfirmationS = eventS
        .filter { it is Event.StartBooking || it is Event.StartUnbooking }
        .filterByOther(isUserAGuestS)
        .map { State.NotAllowedConfirmation }
    val answerS = eventS.ofType(Event.Answer::class.java)
    // switchMapMaybe drops a pending wait when a new start arrives, and only the first answer
    // after a start counts. A declined answer ends the wait without sending an event.
    val bookMethodCallS = startBookingDetailsS
        .switchMapMaybe { details ->
            answerS.firstElement()
                .filter { it.confirm }
                .map { details.id }
        }
        .map { classesId -> AppEvent.User.Classes.Book(classesId) }
    // An unbooking whose details have no bookingId is dropped after confirmation, so it sends no
    // event and shows no in-progress state.
    val unbookMethodCallS = startUnbookingDetailsS
        .switchMapMaybe { details ->
            answerS.firstElement()
                .filter { it.confirm }
                .map { details.id to details.bookingId }
        }
        .filter { it.second != null }
        .map { (classesId, bookingId) -> AppEvent.User.Classes.CancelBooking(classesId, bookingId!!) }
    val useCaseMethodCallS = Observable.merge<AppEvent.User.Classes>(bookMethodCallS, unbookMethodCallS)
    // Each sent app event shows one in-progress state.
    val inProgressS = useCaseMethodCallS.map { State.InProgress }
    val bookingInProgressS = inProgressS.afterEachOneInOrderS(isBookingInProgressS.whenChanging(true, false), scheduler)
    // After each in-progress phase ends, show the latest result together with the classes it belongs to
    val resultS: Observable<State> = bookingInProgressS
        .mapToLatestFrom(
            lastBookingResultS
                .filterNotNull()
                .pairWithLatestFrom(Observable.merge(startBookingDetailsS, startUnbookingDetailsS))
        )
        .withLatestFrom(bookingsS) { resultWithDetails, bookings ->
            resultWithDetails.run {
                createSummary(first, second, bookings)
            }
        }
    // The slider returns to Idle on the first answer after a summary or not-allowed prompt, and on
    // any declined answer. startWith gives Idle before any event.
    val closingSliderS = Observable.merge(
        resultS.switchMapMaybe { answerS.firstElement() },
        notAllowedConfirmationS.switchMapMaybe { answerS.firstElement() },
        answerS.filter { !it.confirm })
        .map { State.Idle }
        .startWith(State.Idle)
    // Nothing here ranks the merged states, so the latest emission from any source is the current
    // state.
    val finalStateS = Observable.mergeArray(
        closingSliderS,
        bookConfirmationS,
        unbookConfirmationS,
        notAllowedConfirmationS,
        inProgressS,
        resultS
    )
    return finalStateS to useCaseMethodCallS
}

fun createSummary(
    result: FetchClassBookingResult,
    details: ClassesDetails,
    bookings: List<DbBooking>
): State.Summary {
    // The matching DbBooking is attached only for a success result whose bookingId is found in
    // bookings. Otherwise it stays null.
    val booking = (result as? FetchClassBookingSuccess)?.bookingId
        ?.let { bookingId -> bookings.find { booking -> booking.id == bookingId } }
    return State.Summary(result, details, booking)
}
