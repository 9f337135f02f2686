/*
 * Bundles the classes feature's outputs as RxJava Observable streams, so a consumer receives one
 * value and subscribes only to the streams it needs, such as bookings, the filter, calendar days
 * or failures.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appmodel.ClassesFilter
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import java.time.LocalDate

/**
 * Selection and last booking result are wrapped in Optional because RxJava 2 streams cannot emit
 * null.
 */
data class ClassesAppOutput(
    val bookingsS: Observable<List<DbClassBooking>>,
    val bookingInProgressS: Observable<Boolean>,
    val currentListS: Observable<List<ClassesDetailsWithBookings>>,
    val currentFilterS: Observable<ClassesFilter>,
    val bookedDaysS: Observable<Set<LocalDate>>,
    val daysWithClassesS: Observable<Set<LocalDate>>,
    val failureS: Observable<Failure>,
    val lastBookingResultS: Observable<Optional<FetchDataResult<ClassBookingInfo>>>,
    val selectedClassS: Observable<Optional<FullClassesDetailsWithBookings>>,
    val selectedClassesParticipantsS: Observable<List<DbClassesParticipant>>,
    val upcomingClassesS: Observable<List<FullClassesDetailsWithBookings>>,
    val familyMembersS: Observable<List<DbFamilyMember>>
)
