/*
 * Turns an error into a LoadClassesDetailsFailure carrying both the throwable's message and the
 * throwable itself.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadClassesDetailsFailure
import com.talsatro.perfectgym.appresult.LoadClassesDetailsResult

import io.reactivex.functions.Function

internal object ThrowableToClassesDetailsFailure : Function<Throwable, LoadClassesDetailsResult> {
    /**
     * Throwable.message is nullable, so the failure may carry a null message.
     */
    override fun apply(it: Throwable) = LoadClassesDetailsFailure(it.message, it)
}
