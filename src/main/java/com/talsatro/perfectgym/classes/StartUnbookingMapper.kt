/*
 * Maps a click on a class row's cancel button to a Booking event carrying StartUnbooking for that
 * row's classes. ClassesViewHolder merges the result into eventS.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.classes.booking.BookingFlow
import com.talsatro.perfectgym.data.ClassesDetails
import io.reactivex.functions.Function

internal class StartUnbookingMapper(
    private val holder: ClassesListView.ClassesViewHolder,
    private val details: ClassesDetails
) : Function<Unit, Classes.Event.Booking> {
    /**
     * Ignores the Unit from the click and builds a fresh event around the details given at bind
     * time.
     */
    override fun apply(t: Unit): Classes.Event.Booking =
        Classes.Event.Booking(BookingFlow.Event.StartUnbooking(details))
}
