/*
 * Binds PerfectGymApi.deleteTimelineActivity to one api instance and exposes it as a Function2 of
 * a token and an id.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * In the descriptor, J is the primitive long, which the non-null Kotlin Long in Function2 maps to.
 */
internal class DeleteTimelineActivityReference(api: PerfectGymApi) : FunctionReferenceImpl(
    2, api, PerfectGymApi::class.java, "deleteTimelineActivity",
    "deleteTimelineActivity(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), Function2<String, Long, Single<EmptyResponse>> {
    override fun invoke(token: String, id: Long) = (receiver as PerfectGymApi).deleteTimelineActivity(token, id)
}
