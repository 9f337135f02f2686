/*
 * Wraps any Throwable from a leave-competition call in a LeaveCompetitionFailure with its nullable
 * message, the Throwable and its getCode() value, so errors flow as results.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LeaveCompetitionFailure
import com.talsatro.perfectgym.appresult.LeaveCompetitionResult
import com.talsatro.perfectgym.entitiesendpoint.utils.getCode
import io.reactivex.functions.Function

internal object LeaveCompetitionErrorMapper : Function<Throwable, LeaveCompetitionResult> {
    override fun apply(it: Throwable): LeaveCompetitionResult =
        LeaveCompetitionFailure(it.message, it, it.getCode())
}
