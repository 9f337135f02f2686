/*
 * Adds a stream of params for cancelling a personal training to the token input.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import io.reactivex.Observable

interface CancelPtI : TokenI {
    val cancelBookingParamsS: Observable<CancelPersonalTrainingParams>
}
