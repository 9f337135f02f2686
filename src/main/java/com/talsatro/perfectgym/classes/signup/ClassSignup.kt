/*
 * Declares the class signup screen's contract. State holds the booking flow, the class with its
 * bookings, booking rows for the member and family, and the reminder and overlap dialogs. Events
 * start or cancel bookings, forward flow events, refresh, and handle the dialogs.
 */
package com.talsatro.perfectgym.classes.signup

import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.data.FamilyMemberBookingState
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings
import com.talsatro.perfectgym.data.Session

interface ClassSignup {

    /**
     * The class and one booking row for the member and for each family member.
     */
    data class State(
        val classesBookingFlowState: ClassesBookingFlow.State,
        val isBusy: Boolean,
        val classDetails: FullClassesDetailsWithBookings?,
        val userBookingState: FamilyMemberBookingState?,
        val familyMembersBookingStates: List<FamilyMemberBookingState>,
        val showClassRemindersDialog: Boolean,
        val classOverlappingInfo: List<Session>
    )

    sealed class Event {
        data object Refresh : Event()
        data class ClassesBooking(val event: ClassesBookingFlow.Event) : Event()
        data object OpenClassReminderSettings : Event()
        data object HideClassReminderDialog : Event()
        data object HideOverlappingClassDialog : Event()
        /**
         * A null accountRelationId books for the member; otherwise it books for that family
         * member.
         */
        data class BookClassClicked(val accountRelationId: Long?) : Event()
        data class CancelBookingClicked(val bookingId: Long, val accountRelationId: Long?) : Event()
    }
}
