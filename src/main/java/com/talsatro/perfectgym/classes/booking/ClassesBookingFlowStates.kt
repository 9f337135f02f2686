/*
 * Declares the states and events of the class booking flow, which the booking dialog renders. The
 * start events carry the class and the relationId, and the confirmation states keep both. Answer
 * carries the user's yes or no.
 */
package com.talsatro.perfectgym.classes.booking

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings

/**
 * The steps of booking or cancelling a class for the member (relationId null) or a family member:
 * confirmation, progress, and the summary of how it ended.
 */
interface ClassesBookingFlow {

    sealed class State {
        data object Idle : State()
        data class BookConfirmation(val detailsWithBookings: FullClassesDetailsWithBookings, val relationId: Long?) : State()
        data class CancelConfirmation(val detailsWithBookings: FullClassesDetailsWithBookings, val relationId: Long?) : State()
        data object NotAllowedConfirmation : State()
        data object InProgress : State()
        /**
         * Summary keeps the result, the class details used by the sign-up success text, and the
         * booking, possibly null, that gives the reserve position.
         */
        data class Summary(
            val result: FetchDataResult<ClassBookingInfo>,
            val details: FullClassesDetailsWithBookings,
            val booking: DbClassBooking?
        ) : State()
    }

    sealed class Event {
        data class StartBooking(val detailsWithBookings: FullClassesDetailsWithBookings, val relationId: Long?) : Event()
        data class StartCancelling(val detailsWithBookings: FullClassesDetailsWithBookings, val relationId: Long?) : Event()
        data class Answer(val confirm: Boolean) : Event()
    }
}
