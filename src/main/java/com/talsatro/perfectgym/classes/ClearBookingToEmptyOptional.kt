/*
 * Turns any ClearBooking event into an empty Optional, ignoring the event's contents.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional

import io.reactivex.functions.Function

internal val clearBookingToEmptyOptional = object : Function<AppEvent.User.Classes.ClearBooking, Optional<Nothing>> {
    // The Nothing type argument means the Optional can hold no real value.
    override fun apply(t: AppEvent.User.Classes.ClearBooking) = getOptional<Nothing>(null)
}
