/*
 * Discards a FetchClassBookingSuccess, mapping it to Unit so only the emission itself passes on.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.FetchClassBookingSuccess

import io.reactivex.functions.Function

internal val fetchClassBookingSuccessNoOp = object : Function<FetchClassBookingSuccess, Unit> {
    override fun apply(t: FetchClassBookingSuccess) {}
}
