/*
 * Converts an error from an RxJava stream into a DropChallengeFailure result, keeping the message,
 * the Throwable itself and its getCode() value.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.DropChallengeFailure
import com.talsatro.perfectgym.appresult.DropChallengeResult
import com.talsatro.perfectgym.entitiesendpoint.utils.getCode
import io.reactivex.functions.Function

internal object DropChallengeErrorMapper : Function<Throwable, DropChallengeResult> {
    override fun apply(it: Throwable): DropChallengeResult =
        DropChallengeFailure(it.message, it, it.getCode())
}
