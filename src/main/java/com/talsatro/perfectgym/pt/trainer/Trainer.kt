/*
 * Declares the state and event types of the trainer detail screen. State holds the profile text,
 * the favourite flag, free slots and availability, the current day, a busy flag, overlapping
 * classes and the nested booking flow state. Event covers picking a day or a slot, toggling
 * favourite, closing the overlap dialog, refreshing, and wrapped booking flow events.
 */
package com.talsatro.perfectgym.pt.trainer

import com.talsatro.perfectgym.data.PersonalTrainingGroupedSlots
import com.talsatro.perfectgym.data.Session
import com.talsatro.perfectgym.data.WithLocalStartEndDateTime
import com.talsatro.perfectgym.pt.PtBookingFlow
import java.time.LocalDate

interface Trainer {

    data class State(
        val photoUrl: String? = null,
        val displayName: String? = null,
        val position: String? = null,
        val description: String? = null,
        val isFavourite: Boolean = false,
        val freeSlots: List<PersonalTrainingGroupedSlots> = emptyList(),
        val trainerAvailability: List<WithLocalStartEndDateTime> = emptyList(),
        val today: LocalDate = LocalDate.ofEpochDay(0),
        val isBusy: Boolean = false,
        val classOverlappingInfo: List<Session> = emptyList(),
        val bookingFlowState: PtBookingFlow.State = PtBookingFlow.State.Idle,
    )

    sealed class Event {
        data class SelectDay(val date: LocalDate) : Event()
        /**
         * The slot is named by its start date-time as a string, not as a parsed time.
         */
        data class SelectSlot(val startDateTime: String) : Event()
        data object ChangeIsFavourite : Event()
        data object HideOverlappingClassDialog : Event()
        data object Refresh : Event()
        data class Booking(val event: PtBookingFlow.Event) : Event()
    }
}
