/*
 * Success outcome of loading bookings, holding the loaded booking list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbBooking

data class LoadBookingsSuccess(val bookings: List<DbBooking>) : LoadBookingsResult(), DbSuccess
