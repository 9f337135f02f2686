/*
 * Declares the check-in club picker's state, a list of club items, and its single event, choosing
 * a club by id.
 */
package com.talsatro.perfectgym.checkin

import com.talsatro.perfectgym.data.ClubItem

/**
 * The clubs to check in at; choosing one asks for its check-in code.
 */
interface CheckInSelection {
    data class State(val clubs: List<ClubItem>)

    sealed class Event {
        data class ChooseClub(val clubId: Long) : Event()
    }
}
