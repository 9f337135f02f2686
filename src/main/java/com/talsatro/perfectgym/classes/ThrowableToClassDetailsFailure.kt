/*
 * Turns an error into a LoadClassDetailsFailure carrying both the throwable's message and the
 * throwable itself.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadClassDetailsFailure
import com.talsatro.perfectgym.appresult.LoadClassDetailsResult

import io.reactivex.functions.Function

internal object ThrowableToClassDetailsFailure : Function<Throwable, LoadClassDetailsResult> {
    /**
     * Throwable.message is nullable, so the failure may carry a null message.
     */
    override fun apply(it: Throwable) = LoadClassDetailsFailure(it.message, it)
}
