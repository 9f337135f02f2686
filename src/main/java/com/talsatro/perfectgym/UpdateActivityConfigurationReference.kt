/*
 * Binds PerfectGymApi.updateActivityConfiguration to one api instance as a Function3 over a token,
 * an id and a flag.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * In the descriptor, J is the primitive long for id and Z is the primitive boolean for enabled.
 */
internal class UpdateActivityConfigurationReference(api: PerfectGymApi) : FunctionReferenceImpl(
    3, api, PerfectGymApi::class.java, "updateActivityConfiguration",
    "updateActivityConfiguration(Ljava/lang/String;JZ)Lio/reactivex/Single;", 0
), Function3<String, Long, Boolean, Single<EmptyResponse>> {
    /**
     * Passes all three arguments in order to the api, and the enabled flag goes through unchanged.
     */
    override fun invoke(token: String, id: Long, enabled: Boolean) =
        (receiver as PerfectGymApi).updateActivityConfiguration(token, id, enabled)
}
