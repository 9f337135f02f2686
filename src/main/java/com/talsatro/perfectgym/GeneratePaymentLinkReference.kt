/*
 * Wraps PerfectGymApi.generatePaymentLink as a two-argument function bound to one api instance; it
 * takes a token and GeneratePaymentLinkParams.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor spells the params type by its full path in the entitiesendpoint.requests package,
 * so moving that class leaves this string out of step with the method.
 */
internal class GeneratePaymentLinkReference(api: PerfectGymApi) : FunctionReferenceImpl(
    2, api, PerfectGymApi::class.java, "generatePaymentLink",
    "generatePaymentLink(Ljava/lang/String;Lcom/talsatro/perfectgym/entitiesendpoint/requests/GeneratePaymentLinkParams;)Lio/reactivex/Single;",
    0
), Function2<String, GeneratePaymentLinkParams, Single<GeneratePaymentLinkResponse>> {
    /**
     * The declared return type must match the last Function2 type argument; the api's Single is
     * returned as is.
     */
    override fun invoke(token: String, param: GeneratePaymentLinkParams): Single<GeneratePaymentLinkResponse> =
        (receiver as PerfectGymApi).generatePaymentLink(token, param)
}
