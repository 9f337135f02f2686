/*
 * Turns an error from application start into a StartApplicationFailure value, so the stream emits
 * the failure instead of terminating.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.appresult.StartApplicationFailure
import com.talsatro.perfectgym.appresult.StartApplicationResult
import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

import io.reactivex.functions.Function

internal object AppModelStartFailureMapper : Function<Throwable, StartApplicationResult> {
    /**
     * Keeps the message, which may be null, the throwable itself and the code getCode derives from
     * it.
     */
    override fun apply(it: Throwable): StartApplicationResult =
        StartApplicationFailure(it.message, it, it.getCode())
}
