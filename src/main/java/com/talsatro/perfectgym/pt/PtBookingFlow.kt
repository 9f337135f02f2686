/*
 * Runs a personal training booking as a reactive flow. A Start event yields a Confirmation state
 * for its slot, and a positive UserConfirmation turns that slot into a Book app event and an
 * InProgress state. After InProgress, driven by the booking progress stream, a Summary state is
 * built from the booking result, the matching active packages and the booked trainings. A later
 * confirmation after the summary, or any negative confirmation, returns the flow to Idle.
 * ptBookingFlow returns the merged state stream paired with the Book events for the caller to
 * carry out.
 */
package com.talsatro.perfectgym.pt

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.Success
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.pt.PtBookingFlow.Event
import com.talsatro.perfectgym.pt.PtBookingFlow.State
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.afterEachOneInOrderS
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.whenChanging
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction

fun ptBookingFlow(
    eventS: Observable<Event>,
    isBookingInProgressS: Observable<Boolean>,
    bookingResultS: Observable<Optional<FetchDataResult<Long>>>,
    bookedTrainingS: Observable<List<BookedPersonalTraining>>,
    boughtProductsS: Observable<List<BoughtProduct>>,
    scheduler: Scheduler
): Pair<Observable<State>, Observable<AppEvent.User.PersonalTrainings>> {
    val loadDataS = eventS.ofType(Event.Start::class.java)
    val attemptBookingS = loadDataS.map { it.slot }.shareEventsForever()
    val userConfirmationS = eventS.ofType(Event.UserConfirmation::class.java).shareEventsForever()
    // switchMapMaybe waits only for the first confirmation after each Start. A newer Start drops
    // the pending wait, and a false confirmation completes it without a Book event.
    val shouldBookS = attemptBookingS.switchMapMaybe { attemptBookingEvent ->
        userConfirmationS
            .firstElement()
            .filter { it.confirm }
            .map {
                AppEvent.User.PersonalTrainings.Book(
                    trainerId = attemptBookingEvent.trainerId,
                    clubId = attemptBookingEvent.clubId,
                    personalTrainingTypeId = attemptBookingEvent.personalTrainingTypeId,
                    startDateTime = attemptBookingEvent.startDateTime
                )
            }
    }.shareEventsForever()

    val bookInProgressS = isBookingInProgressS.whenChanging(true, false)
    val bookingAttemptResultS = bookingResultS.filterNotNull().pairWithLatestFrom(attemptBookingS).shareStatesForever()
    // Keeps only bought products whose productId matches the slot's and whose type is "Active";
    // combineLatest emits nothing until both products and a slot have arrived.
    val boughtPackagesS = Observable.combineLatest(boughtProductsS, attemptBookingS,
        BiFunction { boughtPackages: List<BoughtProduct>, attemptBookingEvent: PersonalTrainingSlot ->
            boughtPackages.filter { boughtPackage ->
                boughtPackage.productId == attemptBookingEvent.productId &&
                    boughtPackage.type == "Active"
            }
        })
    // Flattens the paired result and slot plus the latest packages into the triple that
    // createBookingSummary is fed from.
    val bookingAttemptDetailsS = bookingAttemptResultS
        .pairWithLatestFrom(boughtPackagesS.shareStatesForever())
        .map { (bookingAttemptResult, boughtPackages) ->
            Triple(bookingAttemptResult.first, bookingAttemptResult.second, boughtPackages)
        }.shareStatesForever()
    val personalTrainingsEventS = shouldBookS
        .cast(AppEvent.User.PersonalTrainings::class.java)
        .shareEventsForever()
    val stateBookConfirmationS = attemptBookingS
        .map { State.Confirmation(it) }
        .shareStatesForever()
    val bookingInProgressStateS = personalTrainingsEventS.map { State.InProgress }.shareStatesForever()
    // withLatestFrom drops each emission until bookedTrainingS has emitted at least once, so no
    // Summary appears before bookings have been delivered.
    val bookingSummaryFromResultS = bookingInProgressStateS.afterEachOneInOrderS(bookInProgressS, scheduler)
        .mapToLatestFrom(bookingAttemptDetailsS)
        .withLatestFrom(bookedTrainingS) { (dataResult, attemptBookingEvent, boughtPackages), bookings ->
            dataResult.createBookingSummary(attemptBookingEvent, boughtPackages, bookings)
        }.shareEventsForever()
    // After a Summary, the next confirmation of either value returns to Idle; a false confirmation
    // at any time does too. Idle is emitted first so subscribers start from a known state.
    val bookingSummaryS =
        Observable.merge(
            bookingSummaryFromResultS.switchMapMaybe { userConfirmationS.firstElement() },
            userConfirmationS.filter { !it.confirm }
        ).map<State> { State.Idle }.startWith(State.Idle).shareStatesForever()
    return Observable
        .mergeArray<State>(bookingSummaryFromResultS, stateBookConfirmationS, bookingSummaryS, bookingInProgressStateS) to personalTrainingsEventS
}

private fun FetchDataResult<Long>.createBookingSummary(
    attemptBookingEvent: PersonalTrainingSlot,
    boughtPackages: List<BoughtProduct>,
    bookings: List<BookedPersonalTraining>
): State.Summary {
    // Only a FetchDataResult.Success carries a booking id. Otherwise bookingId stays null and the
    // lookup below matches no entry, leaving booking null.
    val bookingId = (this as? FetchDataResult.Success<Long>)?.data
    val booking = bookings.firstOrNull { bookingId != null && it.bookingId == bookingId }
    // Null quantities count as zero. Example: packages holding 3 and null sum to 3; the Success
    // branch yields 2, any other result keeps 3, and a Success with a sum of 0 stays 0 rather than
    // going negative.
    val remainingSessionsCount = boughtPackages.sumBy { it.currentQuantity ?: 0 }.let {
        when (this) {
            is Success -> if (it > 0) it - 1 else 0
            else -> it
        }
    }
    return State.Summary(this, attemptBookingEvent, booking, remainingSessionsCount)
}

interface PtBookingFlow {

    sealed class State {
        data object Idle : State()
        data class Confirmation(val slot: PersonalTrainingSlot) : State()
        data object InProgress : State()
        data class Summary(
            val result: FetchDataResult<Long>,
            val slot: PersonalTrainingSlot,
            val booking: BookedPersonalTraining?,
            val remainingSessionsCount: Int
        ) : State()
    }

    sealed class Event {
        data class Start(val slot: PersonalTrainingSlot) : Event()
        data class UserConfirmation(val confirm: Boolean) : Event()
    }
}
