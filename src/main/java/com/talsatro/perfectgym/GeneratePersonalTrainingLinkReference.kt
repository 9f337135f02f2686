/*
 * Exposes PerfectGymApi.generatePersonalTrainingLink as a two-argument function bound to one api
 * instance, taking a token and GeneratePersonalTrainingLinkParams.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.PersonalTrainingLinkResponse
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePersonalTrainingLinkParams
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The name string and the method name inside the descriptor must both read
 * generatePersonalTrainingLink, and the parameter class path must match the imported params type.
 */
internal class GeneratePersonalTrainingLinkReference(api: PerfectGymApi) : FunctionReferenceImpl(
    2, api, PerfectGymApi::class.java, "generatePersonalTrainingLink",
    "generatePersonalTrainingLink(Ljava/lang/String;Lcom/talsatro/perfectgym/entitiesendpoint/requests/GeneratePersonalTrainingLinkParams;)Lio/reactivex/Single;",
    0
), Function2<String, GeneratePersonalTrainingLinkParams, Single<PersonalTrainingLinkResponse>> {
    /**
     * Casts the bound receiver to PerfectGymApi and forwards token and param in order; it neither
     * changes nor subscribes to the resulting Single.
     */
    override fun invoke(
        token: String,
        param: GeneratePersonalTrainingLinkParams
    ): Single<PersonalTrainingLinkResponse> =
        (receiver as PerfectGymApi).generatePersonalTrainingLink(token, param)
}
