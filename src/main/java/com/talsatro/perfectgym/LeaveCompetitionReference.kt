/*
 * Exposes PerfectGymApi.leaveCompetition as a two-argument function bound to one api instance.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 and the descriptor's String and primitive long must agree with the Function2 type
 * arguments.
 */
internal class LeaveCompetitionReference(api: PerfectGymApi) : FunctionReferenceImpl(
    2, api, PerfectGymApi::class.java, "leaveCompetition", "leaveCompetition(Ljava/lang/String;J)Lio/reactivex/Single;",
    0
), Function2<String, Long, Single<EmptyResponse>> {
    /**
     * Forwards token and competitionId in order and returns the api's Single without subscribing.
     */
    override fun invoke(token: String, competitionId: Long): Single<EmptyResponse> {
        return (receiver as PerfectGymApi).leaveCompetition(token, competitionId)
    }
}
