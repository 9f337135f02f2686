/*
 * Wraps any Throwable in a GetContractPaymentStatusFailure, turning a stream error into an
 * ordinary result value. This is the shape RxJava's onErrorReturn takes.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.appresult.GetContractPaymentStatusFailure
import com.talsatro.perfectgym.appresult.GetContractPaymentStatusResult
import io.reactivex.functions.Function

internal object ToPaymentStatusFailure : Function<Throwable, GetContractPaymentStatusResult> {
    override fun apply(error: Throwable): GetContractPaymentStatusResult =
        GetContractPaymentStatusFailure(
            error,
        )

}
