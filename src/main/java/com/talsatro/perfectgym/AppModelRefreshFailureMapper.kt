/*
 * Turns an error from the user-data refresh into a RefreshUserDataFailure value, so the stream
 * emits the failure instead of terminating.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.appresult.RefreshUserDataFailure
import com.talsatro.perfectgym.appresult.RefreshUserDataResult
import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

import io.reactivex.functions.Function

internal object AppModelRefreshFailureMapper : Function<Throwable, RefreshUserDataResult> {
    /**
     * Keeps the message, which may be null, the throwable itself and the code getCode derives from
     * it.
     */
    override fun apply(it: Throwable): RefreshUserDataResult =
        RefreshUserDataFailure(it.message, it, it.getCode())
}
