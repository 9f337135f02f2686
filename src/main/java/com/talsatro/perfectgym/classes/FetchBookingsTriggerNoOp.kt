/*
 * Maps an Optional booking result to Unit, discarding it, so downstream sees only that an emission
 * happened.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.FetchClassBookingResult
import com.talsatro.perfectgym.util.Optional

import io.reactivex.functions.Function

internal val fetchBookingsTriggerNoOp = object : Function<Optional<FetchClassBookingResult>, Unit> {
    override fun apply(t: Optional<FetchClassBookingResult>) {}
}
