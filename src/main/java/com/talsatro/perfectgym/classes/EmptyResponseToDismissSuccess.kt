/*
 * Maps any EmptyResponse to the DismissClassRatingSuccess singleton, ignoring the response's
 * contents.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.DismissClassRatingResult
import com.talsatro.perfectgym.appresult.DismissClassRatingSuccess
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.functions.Function

internal object EmptyResponseToDismissSuccess : Function<EmptyResponse, DismissClassRatingResult> {
    /**
     * The cast makes apply return DismissClassRatingResult, the Function's declared output, rather
     * than the singleton's own type.
     */
    override fun apply(it: EmptyResponse) = DismissClassRatingSuccess as DismissClassRatingResult
}
