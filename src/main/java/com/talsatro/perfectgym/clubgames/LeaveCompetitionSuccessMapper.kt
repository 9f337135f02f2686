/*
 * Ignores the EmptyResponse and always returns the LeaveCompetitionSuccess singleton, since the
 * result carries nothing from the response.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.LeaveCompetitionResult
import com.talsatro.perfectgym.appresult.LeaveCompetitionSuccess
import com.talsatro.perfectgym.data.EmptyResponse
import io.reactivex.functions.Function

internal object LeaveCompetitionSuccessMapper : Function<EmptyResponse, LeaveCompetitionResult> {
    override fun apply(it: EmptyResponse): LeaveCompetitionResult =
        LeaveCompetitionSuccess
}
