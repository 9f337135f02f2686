/*
 * Plain holder of the token, booking params and trigger streams that a personal training booking
 * reads.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class BookPtT(
    override val tokenS: Observable<Optional<String>>,
    override val bookingParamsS: Observable<BookPersonalTrainingParams>,
    override val triggerS: Observable<Unit>
) : BookPtI
