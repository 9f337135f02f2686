/*
 * State holds the checked filter, or null; the event carries the newly chosen one.
 */
package com.talsatro.perfectgym.clubs.filter

import com.talsatro.perfectgym.data.ClubsFilterType

interface ClubsFilter {

    data class State(val selectedFilter: ClubsFilterType?)

    sealed class Event {
        data class ChooseFilter(val filter: ClubsFilterType) : Event()
    }
}
