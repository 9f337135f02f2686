/*
 * Wraps an error in a LoadClassesParticipantsFailure, passing the throwable itself rather than its
 * message, returned as LoadClassesParticipantsResult.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.LoadClassesParticipantsFailure
import com.talsatro.perfectgym.appresult.LoadClassesParticipantsResult

import io.reactivex.functions.Function

internal object ThrowableToClassesParticipantsFailure : Function<Throwable, LoadClassesParticipantsResult> {
    override fun apply(it: Throwable) = LoadClassesParticipantsFailure(it)
}
