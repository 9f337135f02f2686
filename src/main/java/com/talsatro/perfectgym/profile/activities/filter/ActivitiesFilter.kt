/*
 * Holds the filter list state and the event that reports the chosen activities.
 */
package com.talsatro.perfectgym.profile.activities.filter

interface ActivitiesFilter {
    data class State(val activities: List<ActivitiesFilterItem>)

    sealed class Event {
        data class SelectActivities(val activities: List<String>) : Event()
    }
}
