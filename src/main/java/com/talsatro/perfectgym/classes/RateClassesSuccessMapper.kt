/*
 * Discards the empty response body and maps every successful rating call to the same success
 * value, since nothing in the response is needed.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.RateClassesResult
import com.talsatro.perfectgym.appresult.RateClassesSuccess
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.functions.Function

object RateClassesSuccessMapper : Function<EmptyResponse, RateClassesResult> {
        override fun apply(it: EmptyResponse) = RateClassesSuccess
}
