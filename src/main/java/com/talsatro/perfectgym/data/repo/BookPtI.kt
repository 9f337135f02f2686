/*
 * Adds a stream of personal training booking params to the token input.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import io.reactivex.Observable

interface BookPtI : TokenI {
    val bookingParamsS: Observable<BookPersonalTrainingParams>
}
