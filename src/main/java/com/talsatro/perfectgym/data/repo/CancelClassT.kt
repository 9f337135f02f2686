/*
 * Plain holder of CancelClassI's token, booking data and trigger streams, each given as its own
 * observable.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class CancelClassT(
    override val tokenS: Observable<Optional<String>>,
    override val bookingDataS: Observable<ClassBookingData>,
    override val triggerS: Observable<Unit>
) : CancelClassI
