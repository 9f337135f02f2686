/*
 * Contract between the clubs list screen and its model: State is what the screen renders, and
 * Event is what flows back, from a club chosen by its id to the map, the filter and a refresh.
 */
package com.talsatro.perfectgym.clubs

import com.talsatro.perfectgym.data.ClubItem
import com.talsatro.perfectgym.data.Location

interface Clubs {

    /**
     * isGuest carries what clubsModelImpl puts there: true when the user is a member of a
     * multi-company app, which is when the filter option shows.
     */
    data class State(
        val clubs: List<ClubItem>,
        val isBusy: Boolean,
        val isGuest: Boolean,
        val location: Location?
    )

    sealed class Event {
        data class ChooseClubDetails(val clubId: Long) : Event()
        data object ChooseMap : Event()
        data object ChooseFilter : Event()
        data object RefreshClubs : Event()
    }
}
