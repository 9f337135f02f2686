/*
 * Wraps PerfectGymApi.rateClass as a two-argument function bound to one api instance, taking a
 * token and RateClassParams.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor names RateClassParams by its full path in the entitiesendpoint.requests package,
 * so moving that class leaves the descriptor out of step with the method.
 */
internal class RateClassReference(api: PerfectGymApi) : FunctionReferenceImpl(
    2, api, PerfectGymApi::class.java, "rateClass", "rateClass(Ljava/lang/String;Lcom/talsatro/perfectgym/entitiesendpoint/requests/RateClassParams;)Lio/reactivex/Single;",
    0
), Function2<String, RateClassParams, Single<EmptyResponse>> {
    /**
     * Casts the bound receiver to PerfectGymApi and passes token and rate straight through.
     */
    override fun invoke(token: String, rate: RateClassParams) = (receiver as PerfectGymApi).rateClass(token, rate)
}
