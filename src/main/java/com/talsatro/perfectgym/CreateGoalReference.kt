/*
 * Lets a caller hold PerfectGymApi.createGoal as a two-argument function bound to one api
 * instance.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.CreateGoalResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor names CreateGoalParam by its full JVM class path. If that class is moved or
 * createGoal's parameters change, this string no longer matches the real method.
 */
internal class CreateGoalReference(api: PerfectGymApi) : FunctionReferenceImpl(
    2, api, PerfectGymApi::class.java, "createGoal",
    "createGoal(Ljava/lang/String;Lcom/talsatro/perfectgym/data/CreateGoalParam;)Lio/reactivex/Single;", 0
), Function2<String, CreateGoalParam, Single<CreateGoalResponse>> {
    override fun invoke(token: String, goal: CreateGoalParam) = (receiver as PerfectGymApi).createGoal(token, goal)
}
