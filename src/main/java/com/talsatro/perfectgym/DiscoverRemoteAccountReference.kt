/*
 * Wraps PerfectGymApi.discoverRemoteAccount as a three-argument function bound to one api
 * instance.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 3 and the descriptor's String, long, String must line up with the Function3 type arguments
 * for token, clubId and email.
 */
internal class DiscoverRemoteAccountReference(api: PerfectGymApi) : FunctionReferenceImpl(
    3, api, PerfectGymApi::class.java, "discoverRemoteAccount", "discoverRemoteAccount(Ljava/lang/String;JLjava/lang/String;)Lio/reactivex/Single;",
    0
), Function3<String, Long, String, Single<EmptyResponse>> {
    override fun invoke(token: String, clubId: Long, email: String) = (receiver as PerfectGymApi).discoverRemoteAccount(token, clubId, email)
}
