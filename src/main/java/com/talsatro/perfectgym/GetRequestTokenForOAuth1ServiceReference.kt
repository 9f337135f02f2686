/*
 * Wraps PerfectGymApi.getRequestTokenForOAuth1Service as a two-argument function bound to one api
 * instance.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.RequestTokenResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor, String followed by a primitive long, must match the Function2 type arguments for
 * token and id.
 */
internal class GetRequestTokenForOAuth1ServiceReference(api: PerfectGymApi) : FunctionReferenceImpl(
    2, api, PerfectGymApi::class.java, "getRequestTokenForOAuth1Service",
    "getRequestTokenForOAuth1Service(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), Function2<String, Long, Single<RequestTokenResponse>> {
    /**
     * Forwards token and id to the bound api and returns its Single unchanged.
     */
    override fun invoke(token: String, id: Long) = (receiver as PerfectGymApi).getRequestTokenForOAuth1Service(token, id)

}
