/*
 * Exposes PerfectGymApi.connectOAuth2Service as a bound three-argument function, so the call can
 * be handed around as a Function3 value.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.ConnectIntegrationResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ConnectOAuth2ServiceReference(api: PerfectGymApi) : FunctionReferenceImpl(
    3, api, PerfectGymApi::class.java, "connectOAuth2Service",
    "connectOAuth2Service(Ljava/lang/String;JLjava/lang/String;)Lio/reactivex/Single;", 0
), Function3<String, Long, String, Single<ConnectIntegrationResponse>> {
    /**
     * Casts the receiver set at construction back to PerfectGymApi and passes token, id and code
     * through unchanged, returning the api's Single as is.
     */
    override fun invoke(token: String, id: Long, code: String) = (receiver as PerfectGymApi).connectOAuth2Service(token, id, code)
}
