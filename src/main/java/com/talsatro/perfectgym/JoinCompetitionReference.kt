/*
 * Binds PerfectGymApi.joinCompetition to one api instance as a Function3 whose third argument may
 * be null.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.JoinCompetitionResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The nullable Long? appears as the boxed Ljava/lang/Long; in the descriptor, while the non-null
 * competitionId stays the primitive J.
 */
internal class JoinCompetitionReference(api: PerfectGymApi) : FunctionReferenceImpl(
    3, api, PerfectGymApi::class.java, "joinCompetition", "joinCompetition(Ljava/lang/String;JLjava/lang/Long;)Lio/reactivex/Single;",
    0
), Function3<String, Long, Long?, Single<JoinCompetitionResponse>> {
    /**
     * A null secondaryId is passed to the api unchanged; this wrapper does not check it.
     */
    override fun invoke(token: String, competitionId: Long, secondaryId: Long?): Single<JoinCompetitionResponse> {
        return (receiver as PerfectGymApi).joinCompetition(token, competitionId, secondaryId)
    }
}
