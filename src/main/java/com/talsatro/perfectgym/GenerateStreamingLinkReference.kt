/*
 * Exposes PerfectGymApi.generateStreamingLink as a bound Function2 over a token and an id.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.StreamingLinkResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor's String followed by J, the primitive long, matches the String and non-null Long
 * type arguments of Function2.
 */
internal class GenerateStreamingLinkReference(api: PerfectGymApi): FunctionReferenceImpl(
        2, api, PerfectGymApi::class.java, "generateStreamingLink",
        "generateStreamingLink(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), Function2<String, Long, Single<StreamingLinkResponse>> {
    override fun invoke(token: String, id: Long) = (receiver as PerfectGymApi).generateStreamingLink(token, id)
}
