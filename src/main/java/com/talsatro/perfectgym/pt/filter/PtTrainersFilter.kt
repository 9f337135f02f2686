/*
 * Declares the club filter's contract: the clubs it shows, and choosing one by its id.
 */
package com.talsatro.perfectgym.pt.filter

import com.talsatro.perfectgym.data.ClubItem

interface PtTrainersFilter {

    data class State(val clubs: List<ClubItem>)

    sealed class Event {
        data class ChooseClub(val id: Long) : Event()
    }
}
