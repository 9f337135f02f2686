/*
 * Declares the booked trainings screen's contract: the state holds the member's bookings, today's
 * date, the cancelling flow's state and a busy flag, and the events refresh, book the next
 * training or pass cancelling flow events through.
 */
package com.talsatro.perfectgym.pt.booked

import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.pt.PtCancellingFlow
import java.time.LocalDate

interface BookedPersonalTrainings {

    data class State(
        val bookedTrainings: List<BookedPersonalTraining>,
        val today: LocalDate,
        val cancellingFlowState: PtCancellingFlow.State,
        val isBusy: Boolean
    )

    sealed class Event {
        data object Refresh : Event()
        data object BookNext : Event()
        data class Cancelling(val event: PtCancellingFlow.Event) : Event()
    }
}
