/*
 * Declares the class participants screen's state and events: who is listed, how many attend
 * anonymously, whether loading runs, and requests to refresh or open a profile link.
 */
package com.talsatro.perfectgym.classes.details.participants

import com.talsatro.perfectgym.data.DbClassesParticipant

interface ClassesParticipants {

    /**
     * anonymousParticipantsNumber counts the attendees who are not on the participants list.
     */
    data class State(
        val participants: List<DbClassesParticipant>,
        val anonymousParticipantsNumber: Int,
        val isInProgress: Boolean
    )

    sealed class Event {
        data object Refresh : Event()
        data class ShowInstagramProfile(val url: String) : Event()
    }
}
