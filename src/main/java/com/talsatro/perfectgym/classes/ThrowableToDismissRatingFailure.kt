/*
 * Wraps an error in a DismissClassRatingFailure built from the throwable, returned as
 * DismissClassRatingResult.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.DismissClassRatingFailure
import com.talsatro.perfectgym.appresult.DismissClassRatingResult

import io.reactivex.functions.Function

internal object ThrowableToDismissRatingFailure : Function<Throwable, DismissClassRatingResult> {
    override fun apply(it: Throwable) = DismissClassRatingFailure(it)
}
