/*
 * Declares the timetable screen's contract: the State the screen renders and the Event values it
 * sends to the classes model.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesDetailsWithBookings
import java.time.LocalDate

interface Classes {

    /**
     * The 14-day calendar from today with the days that have classes and booked classes, and the
     * day-grouped list of the loaded classes.
     */
    data class State(
        val today: LocalDate,
        val currentList: List<ClassesDetailsWithBookings>,
        val daysWithClasses: Set<LocalDate>,
        val daysWithBookedClasses: Set<LocalDate>,
        val isBusy: Boolean
    )

    /**
     * The model turns both SelectDay, from the calendar, and LastVisibleDayChanged, from scrolling
     * the list, into a load of that day.
     */
    sealed class Event {
        data object Refresh : Event()
        data class SelectDay(val date: LocalDate) : Event()
        data class LastVisibleDayChanged(val date: LocalDate) : Event()
        data class ChooseDetails(val classes: ClassesDetails) : Event()
        /**
         * Booking and cancelling carry only the class id; the model sends both to the same sign-up
         * screen.
         */
        data class StartBooking(val classId: Long) : Event()
        data class StartCancellingBooking(val classId: Long) : Event()
        data object ChooseFilter : Event()
    }
}
