/*
 * Maps an error from loading class details to a failure result that keeps both the throwable's
 * message, which may be null, and the throwable itself.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadClassesDetailsFailure
import com.talsatro.perfectgym.appresult.LoadClassesDetailsResult

import io.reactivex.functions.Function

object LoadUpcomingClassesDetailsFailureMapper : Function<Throwable, LoadClassesDetailsResult> {
        override fun apply(it: Throwable) = LoadClassesDetailsFailure(it.message, it)
}
