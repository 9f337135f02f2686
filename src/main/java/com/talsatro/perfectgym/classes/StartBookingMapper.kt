/*
 * Maps a click on a class row's sign-up button to a Booking event carrying StartBooking for that
 * row's classes. ClassesViewHolder applies it to the throttled click stream.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.classes.booking.BookingFlow
import com.talsatro.perfectgym.data.ClassesDetails
import io.reactivex.functions.Function

internal class StartBookingMapper(
    private val holder: ClassesListView.ClassesViewHolder,
    private val details: ClassesDetails
) : Function<Unit, Classes.Event.Booking> {
    /**
     * The Unit click value is ignored; every click yields a new event for the same details.
     */
    override fun apply(t: Unit): Classes.Event.Booking =
        Classes.Event.Booking(BookingFlow.Event.StartBooking(details))
}
