/*
 * Rows of the classes list, a day header or a class, each giving the stable id the adapter keys on
 * and its date.
 */
package com.talsatro.perfectgym.classes.list

import com.talsatro.perfectgym.classes.getDate
import com.talsatro.perfectgym.data.ClassesDetailsWithBookings
import com.talsatro.perfectgym.util.WithStableId
import java.time.LocalDate

/**
 * A row of the classes list: a day header or a class; each row has the date it belongs to.
 */
sealed class Item : WithStableId {
    abstract val date: LocalDate
}

/**
 * Example: 1970-01-02 is epoch day 1 and gets id -1; 1970-01-01 gets 0.
 */
data class DayItem(override val date: LocalDate, val dayOfWeek: String, val displayDate: String) : Item() {
    /**
     * Day ids are not positive, so they never equal a class id.
     */
    override val id: Long = -date.toEpochDay()
}

data class ClassesItem(override val id: Long, val classesDetails: ClassesDetailsWithBookings) : Item() {
    override val date: LocalDate = classesDetails.details.getDate()
}
