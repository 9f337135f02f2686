/*
 * Adds the class booking to cancel to the token input.
 */
package com.talsatro.perfectgym.data.repo

import io.reactivex.Observable

interface CancelClassI : TokenI {
    val bookingDataS: Observable<ClassBookingData>
}
