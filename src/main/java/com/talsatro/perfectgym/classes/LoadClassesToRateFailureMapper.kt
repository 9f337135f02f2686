/*
 * Converts any error raised while loading classes to rate into a failure result, so the error can
 * travel downstream as an ordinary result value.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadClassesToRateFailure
import com.talsatro.perfectgym.appresult.LoadClassesToRateResult

import io.reactivex.functions.Function

object LoadClassesToRateFailureMapper : Function<Throwable, LoadClassesToRateResult> {
    override fun apply(it: Throwable) = LoadClassesToRateFailure(it)
}
