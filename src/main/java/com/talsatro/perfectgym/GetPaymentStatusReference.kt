/*
 * Binds PerfectGymApi.getPaymentStatus to one api instance as a two-argument function.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.PaymentStatus
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Both parameters are Strings, so the descriptor has two Ljava/lang/String; entries and no J, and
 * the id here is text rather than a number.
 */
internal class GetPaymentStatusReference(api: PerfectGymApi) : FunctionReferenceImpl(
    2, api, PerfectGymApi::class.java, "getPaymentStatus",
    "getPaymentStatus(Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/Single;", 0
), Function2<String, String, Single<PaymentStatus>> {
    override fun invoke(token: String, id: String) = (receiver as PerfectGymApi).getPaymentStatus(token, id)
}
