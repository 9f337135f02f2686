/*
 * Maps every FetchBookingDataResult to false, whatever it contains, discarding its contents.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.FetchBookingDataResult

import io.reactivex.functions.Function

internal object FetchBookingDataToFalse : Function<FetchBookingDataResult, Boolean> {
    override fun apply(it: FetchBookingDataResult) = false
}
