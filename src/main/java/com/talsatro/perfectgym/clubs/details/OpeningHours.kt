/*
 * Contract of the opening hours screen. It holds the weekly hours as one item per weekday with
 * display strings, the dated exceptions with formatted text, and a back event.
 */
package com.talsatro.perfectgym.clubs.details

import java.time.Instant

interface OpeningHours {

    /**
     * The default is the empty week shown while no club is selected.
     */
    data class State(
        val openingHours: List<OpeningHoursItem> = emptyList(),
        val exceptions: List<OpeningHoursExceptionItem> = emptyList()
    )

    /**
     * One weekday with each of its opening slots as display text.
     */
    data class OpeningHoursItem(
        val weekDayNr: Int,
        val weekDay: String,
        val hours: List<String>
    )

    data class OpeningHoursExceptionItem(
        val dateFrom: Instant,
        val dateTo: Instant,
        val dates: String,
        val hours: String
    )

    sealed class Event {
        data object OnBackPressed : Event()
    }
}

/**
 * Like OpeningHoursItem, but with a single hours string instead of a list; visible only inside
 * this module.
 */
internal data class OpeningHoursItemHelper(
    val weekDayNr: Int,
    val weekDay: String,
    val hours: String
)
