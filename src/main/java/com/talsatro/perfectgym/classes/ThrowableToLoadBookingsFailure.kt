/*
 * Wraps an error in a LoadBookingsFailure built from the throwable, typed as LoadBookingsResult.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadBookingsFailure
import com.talsatro.perfectgym.appresult.LoadBookingsResult

import io.reactivex.functions.Function

internal object ThrowableToLoadBookingsFailure : Function<Throwable, LoadBookingsResult> {
    override fun apply(it: Throwable) = LoadBookingsFailure(it)
}
