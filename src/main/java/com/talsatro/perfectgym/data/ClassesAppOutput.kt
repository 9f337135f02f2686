package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchClassBookingResult
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import kotlin.Unit

/**
 * Bundles the observable streams the classes feature exposes; as a data class, equality compares
 * stream references, not emitted values. Optional wraps the selected class and last booking result
 * so an absent value can still be emitted.
 */
data class ClassesAppOutput(
    val currentListS: Observable<List<ClassesDetails>>,
    val currentFilterS: Observable<ClassesFilter>,
    val selectedClassS: Observable<Optional<ClassesDetails>>,
    val selectedClassesParticipantsS: Observable<List<DbClassesParticipant>>,
    val upcomingS: Observable<List<ClassesDetails>>,
    val classesToRateS: Observable<List<DbClassesVisit>>,
    val dbChangeS: Observable<Unit>,
    val failureS: Observable<Failure>,
    val bookingInProgressS: Observable<Boolean>,
    val lastBookingResultS: Observable<Optional<FetchClassBookingResult>>,
    val bookingsS: Observable<List<DbBooking>>
)
