/*
 * Extracts the bookings list from a LoadBookingsSuccess result, passing it on unchanged; an empty
 * list stays empty.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadBookingsSuccess
import com.talsatro.perfectgym.data.DbBooking

import io.reactivex.functions.Function

internal val loadBookingsSuccessToBookings = object : Function<LoadBookingsSuccess, List<DbBooking>> {
    override fun apply(it: LoadBookingsSuccess) = it.bookings
}
