/*
 * Presents PerfectGymApi.disconnectTrackingService as a two-argument function value bound to the
 * api passed in.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DisconnectTrackingServiceReference(api: PerfectGymApi) : FunctionReferenceImpl(
    2, api, PerfectGymApi::class.java, "disconnectTrackingService",
    "disconnectTrackingService(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), Function2<String, Long, Single<EmptyResponse>> {
    /**
     * The receiver is the PerfectGymApi given to the constructor, so this cast always holds; token
     * and id pass through unchanged.
     */
    override fun invoke(token: String, id: Long) = (receiver as PerfectGymApi).disconnectTrackingService(token, id)

}
