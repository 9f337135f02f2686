/*
 * The club filter's state, the listed clubs and the chosen id, and its one event, picking a club.
 */
package com.talsatro.perfectgym.profile.products.filter

import com.talsatro.perfectgym.data.DbClub

interface FilterClub {
    data class State(val clubs: List<DbClub> = emptyList(), val selectedClubId: Long? = null)

    sealed class Event {
        data class ChooseClub(val clubId: Long) : Event()
    }
}
