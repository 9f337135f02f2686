/*
 * Turns UI events into a stream of screen states and a stream of booking actions for class
 * bookings. StartBooking and StartCancelling events show a confirmation, or a not-allowed dialog
 * for guests, and the next Answer decides whether a Book or CancelBooking action is sent. Each
 * action shows InProgress, and a Summary is later built from the latest booking result, the
 * booking or cancel pair it belongs to and the bookings list. The shared answerS stream feeds
 * several switchMapMaybe branches, and each branch takes only the first Answer after its own
 * trigger.
 */
package com.talsatro.perfectgym.classes.booking

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow.Event
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow.State
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.afterEachOneInOrderS
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.whenChanging
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.ofType

fun classesBookingFlowModel(
    eventS: Observable<Event>,
    isUserAGuestS: Observable<Boolean>,
    isBookingInProgressS: Observable<Boolean>,
    lastBookingResultS: Observable<Optional<FetchDataResult<ClassBookingInfo>>>,
    bookingsS: Observable<List<DbClassBooking>>,
    scheduler: Scheduler
): Pair<Observable<State>, Observable<AppEvent.User.Classes>> {
    // Negates the guest flag, and distinctUntilChanged passes on only real flips, so the start
    // events below are tied to non-guest users.
    val isNotGuestS = isUserAGuestS
        .map { !it }
        .distinctUntilChanged()
        .shareStatesForever()

    val startBookingS = eventS.ofType<Event.StartBooking>()
        .filterByOther(isNotGuestS)
    val bookPairsS = startBookingS
        .map { it.detailsWithBookings to it.relationId }
        .shareEventsForever()

    val bookConfirmationS = bookPairsS
        .map { State.BookConfirmation(it.first, it.second) }
        .shareEventsForever()

    val startCancellingS = eventS.ofType<Event.StartCancelling>()
        .filterByOther(isNotGuestS)
    val cancelPairsS = startCancellingS
        .map { it.detailsWithBookings to it.relationId }
        .shareEventsForever()

    val cancelConfirmationS = cancelPairsS
        .map { State.CancelConfirmation(it.first, it.second) }

    // Both start event types, gated by isUserAGuestS instead of its negation, lead to the
    // not-allowed dialog.
    val notAllowedS = eventS.filter {
        it is Event.StartBooking || it is Event.StartCancelling
    }.filterByOther(isUserAGuestS)
        .map { State.NotAllowedConfirmation }

    val answerS = eventS.ofType<Event.Answer>()
        .shareEventsForever()

    // switchMapMaybe drops the wait for an older pair when a new one arrives; a declining first
    // Answer leaves the Maybe empty, so no Book action is made.
    val bookRequestS = bookPairsS.switchMapMaybe { (detailsWithBookings, relationId) ->
        answerS.firstElement()
            .filter { it.confirm }
            .map { AppEvent.User.Classes.Book(detailsWithBookings.details.id, relationId) }
    }.shareEventsForever()

    val cancelRequestS = cancelPairsS.switchMapMaybe { (detailsWithBookings, relationId) ->
        answerS.firstElement()
            .filter { it.confirm }
            .map {
                // Picks the booking that belongs to the chosen account relation; if none matches,
                // both ids in the Triple are null.
                val relation = detailsWithBookings.bookings.firstOrNull { it.accountRelationId == relationId }
                Triple(detailsWithBookings.details.id, relation?.id, relation?.accountRelationId)
            }
    }

    // Drops requests that found no matching booking, which is why the bookingId!! below cannot
    // throw.
    val cancelBookingS = cancelRequestS
        .filter { (_, bookingId) -> bookingId != null }
        .map { (appointmentId, bookingId, relationId) ->
            AppEvent.User.Classes.CancelBooking(appointmentId, bookingId!!, relationId)
        }
        .shareEventsForever()

    // Every action sent to the app also switches the screen to InProgress.
    val actionsS = Observable.merge(bookRequestS, cancelBookingS)
        .shareEventsForever()

    val inProgressS = actionsS
        .map { State.InProgress }
        .shareStatesForever()

    val isBookingChangingS = isBookingInProgressS
        .whenChanging(true, false)
        .shareStatesForever()

    val lastResultS = lastBookingResultS.filterNotNull()
    // Merged so each result is paired with whichever booking or cancel pair came last.
    val bookingPairsS = Observable.merge(bookPairsS, cancelPairsS)

    val resultWithBookingS = lastResultS.pairWithLatestFrom(bookingPairsS)
        .shareStatesForever()

    val resultWithDetailsS = inProgressS.afterEachOneInOrderS(isBookingChangingS, scheduler)
        .mapToLatestFrom(resultWithBookingS)

    // withLatestFrom emits nothing until bookingsS has emitted at least once.
    val summaryS = resultWithDetailsS.withLatestFrom(bookingsS) { (result, bookingWithDetails), bookings ->
        createSummary(result, bookingWithDetails.first, bookings)
    }.shareStatesForever()

    // Once a summary is shown, the next Answer, whether it confirms or declines, returns to Idle.
    val summaryAnswerS = summaryS.switchMapMaybe { answerS.firstElement() }

    val notAllowedAnswer = notAllowedS.switchMapMaybe { answerS.firstElement() }
    // Any declining Answer returns to Idle, whichever dialog it answered.
    val declinedS = answerS.filter { !it.confirm }

    val idleS = Observable.merge(summaryAnswerS, notAllowedAnswer, declinedS)
        .map { State.Idle }.startWith(State.Idle)

    val statesS = Observable.mergeArray(
        idleS.shareStatesForever(),
        bookConfirmationS,
        cancelConfirmationS,
        notAllowedS,
        inProgressS,
        summaryS
    ).shareStatesForever()

    return statesS to actionsS
}

private fun createSummary(
    result: FetchDataResult<ClassBookingInfo>,
    details: FullClassesDetailsWithBookings,
    bookings: List<DbClassBooking>
): State.Summary {
    // Looks up a stored booking only for a Success with data; for example bookingId 7 finds the
    // booking with id 7, or null if the list lacks it, and failures give a null booking.
    val booking = if (result is FetchDataResult.Success && result.data != null) {
        val bookingId = result.data.bookingId
        bookings.find { it.id == bookingId }
    } else null

    return State.Summary(result, details, booking)
}
