/*
 * Wraps PerfectGymApi.connectOAuth1Service as a four-argument function object that is bound to one
 * api instance, so the call can be passed around as a Function4 value.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.ConnectIntegrationResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor decodes to String, long, String, String, which matches the Function4 type
 * arguments in order; arity 4 must agree with both.
 */
internal class ConnectOAuth1ServiceReference(api: PerfectGymApi) : FunctionReferenceImpl(
    4, api, PerfectGymApi::class.java, "connectOAuth1Service",
    "connectOAuth1Service(Ljava/lang/String;JLjava/lang/String;Ljava/lang/String;)Lio/reactivex/Single;", 0
), Function4<String, Long, String, String, Single<ConnectIntegrationResponse>> {
    override fun invoke(token: String, id: Long, verifier: String, oauthToken: String) = (receiver as PerfectGymApi).connectOAuth1Service(token, id, verifier, oauthToken)
}
