/*
 * Declares the states and input events of a class booking or unbooking flow; it holds no
 * transition logic.
 */
package com.talsatro.perfectgym.classes.booking

import com.talsatro.perfectgym.appresult.FetchClassBookingResult
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.DbBooking

interface BookingFlow {

    sealed class State {
        object Idle : State()
        data class BookConfirmation(val details: ClassesDetails) : State()
        data class UnbookConfirmation(val details: ClassesDetails) : State()
        /**
         * Unlike the other two confirmation states, this one carries no class details.
         */
        object NotAllowedConfirmation : State()
        object InProgress : State()
        /**
         * The booking is nullable, so a summary can exist without a DbBooking.
         */
        data class Summary(val result: FetchClassBookingResult, val details: ClassesDetails,
                           val booking: DbBooking?) : State()
    }

    sealed class Event {
        data class StartBooking(val details: ClassesDetails) : Event()
        data class StartUnbooking(val details: ClassesDetails) : Event()
        data class Answer(val confirm: Boolean) : Event()
    }
}
