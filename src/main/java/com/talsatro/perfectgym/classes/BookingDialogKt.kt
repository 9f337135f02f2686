/*
 * Reports whether a booking-flow state is a summary whose result is a Failure for an unauthorized
 * user; any other state yields false.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.isUserUnauthorized
import com.talsatro.perfectgym.classes.booking.BookingFlow

internal fun BookingFlow.State.isUnauthorizedSummary(): Boolean =
    (this as? BookingFlow.State.Summary)
        ?.let { it.result as? Failure }
        ?.isUserUnauthorized()
        ?: false
