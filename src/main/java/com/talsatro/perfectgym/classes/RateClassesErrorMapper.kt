/*
 * Wraps any error raised while rating classes into a rating failure result that carries the
 * original throwable.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.RateClassesFailure
import com.talsatro.perfectgym.appresult.RateClassesResult

import io.reactivex.functions.Function

object RateClassesErrorMapper : Function<Throwable, RateClassesResult> {
        override fun apply(it: Throwable) = RateClassesFailure(it)
}
