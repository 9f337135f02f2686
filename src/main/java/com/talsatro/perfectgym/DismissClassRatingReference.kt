/*
 * Exposes PerfectGymApi.dismissClassRating as a bound Function2 that takes a token and a class id.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DismissClassRatingReference(api: PerfectGymApi) : FunctionReferenceImpl(
    2, api, PerfectGymApi::class.java, "dismissClassRating", "dismissClassRating(Ljava/lang/String;J)Lio/reactivex/Single;",
    0
), Function2<String, Long, Single<EmptyResponse>> {
    /**
     * Forwards both arguments in the same order to the api held as receiver and returns its Single
     * without subscribing to it.
     */
    override fun invoke(token: String, classId: Long) = (receiver as PerfectGymApi).dismissClassRating(token, classId)
}
