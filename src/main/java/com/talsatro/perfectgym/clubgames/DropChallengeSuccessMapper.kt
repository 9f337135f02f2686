/*
 * Turns the empty response of a drop-challenge call into the DropChallengeSuccess singleton.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.appresult.DropChallengeResult
import com.talsatro.perfectgym.appresult.DropChallengeSuccess
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.functions.Function

object DropChallengeSuccessMapper : Function<EmptyResponse, DropChallengeResult> {
    /**
     * The response carries no data, so its content is ignored and the same object is always
     * returned.
     */
    override fun apply(dropChallengeResult: EmptyResponse): DropChallengeResult = DropChallengeSuccess
}
