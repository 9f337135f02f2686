/*
 * Declares the class details screen's contract: the State the details screen renders and the Event
 * values its parts send.
 */
package com.talsatro.perfectgym.classes.details

import com.talsatro.perfectgym.classes.ClassesDetailsBoxView
import com.talsatro.perfectgym.classes.details.participants.ParticipantsIcons
import com.talsatro.perfectgym.data.FullClassesDetailsWithBookings

interface ClassesDetails {

    /**
     * The selected class (null until it is loaded) with what its boxes show.
     */
    data class State(
        val classesDetails: FullClassesDetailsWithBookings?,
        val boxState: ClassesDetailsBoxView.State?,
        val trainerBoxState: ClassesDetailsTrainerBoxView.State?,
        val participantsState: ParticipantsIcons.State,
        val familyMembersNames: List<String>,
        val isUserNotSignedUpVisible: Boolean
    )

    /**
     * The model handles BookClass, CancelBooking and SignUpFamily alike: each opens the sign-up
     * screen for the selected class.
     */
    sealed class Event {
        data object Refresh : Event()
        data object BookClass : Event()
        data object CancelBooking : Event()
        data object ChangeIsFavourite : Event()
        data object SignUpFamily : Event()
        data object ShowTrainerDetails : Event()
        data object ShowParticipants : Event()
    }
}
