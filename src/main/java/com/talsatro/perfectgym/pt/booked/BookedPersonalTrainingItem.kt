/*
 * Wraps one booked training as a list item whose id is the booking's id and whose date is the
 * training's; toItem maps a training into one.
 */
package com.talsatro.perfectgym.pt.booked

import com.talsatro.perfectgym.data.BookedPersonalTraining
import java.time.LocalDate

/**
 * A booked training's row, under its day's header.
 */
internal data class BookedPersonalTrainingItem(val training: BookedPersonalTraining) : Item() {
    override val id: Long = training.bookingId
    override val date: LocalDate = training.date()
}

internal fun BookedPersonalTraining.toItem(): Item = BookedPersonalTrainingItem(this)
