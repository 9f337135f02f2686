/*
 * Maps the EmptyResponse of application start to the shared StartApplicationSuccess result; the
 * response has no content, so nothing from it is kept.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.appresult.StartApplicationResult
import com.talsatro.perfectgym.appresult.StartApplicationSuccess
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.functions.Function

internal object AppModelStartSuccessMapper : Function<EmptyResponse, StartApplicationResult> {
    override fun apply(it: EmptyResponse): StartApplicationResult = StartApplicationSuccess
}
