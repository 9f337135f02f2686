/*
 * Holds the state and events of the activities list screen, shared by its model and its view.
 */
package com.talsatro.perfectgym.profile.activities

interface Activities {
    data class State(
        val activities: List<ActivityItem> = emptyList(),
        val isInProgress: Boolean = false
    )

    sealed class Event {
        data class ChooseActivityDetails(val id: Long) : Event()
        data object OpenFilter : Event()
        data object Refresh : Event()
    }
}
