/*
 * Binds PerfectGymApi.endGoal to one api instance as a Function2 over a token and a goal id.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EndGoalResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor "(Ljava/lang/String;J)" decodes to a String followed by a primitive long,
 * matching token and goalId.
 */
internal class EndGoalReference(api: PerfectGymApi) : FunctionReferenceImpl(
    2, api, PerfectGymApi::class.java, "endGoal", "endGoal(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), Function2<String, Long, Single<EndGoalResponse>> {
    override fun invoke(token: String, goalId: Long) = (receiver as PerfectGymApi).endGoal(token, goalId)
}
