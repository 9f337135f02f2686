/*
 * Wraps PerfectGymApi.generateReferral as a one-argument function bound to one api instance.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.GenerateReferralResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches Function1, and the descriptor lists only a String parameter, which is the token.
 */
internal class GenerateReferralReference(api: PerfectGymApi) : FunctionReferenceImpl(
    1, api, PerfectGymApi::class.java, "generateReferral", "generateReferral(Ljava/lang/String;)Lio/reactivex/Single;",
    0
), Function1<String, Single<GenerateReferralResponse>> {
    override fun invoke(token: String) = (receiver as PerfectGymApi).generateReferral(token)
}
