/*
 * Maps the EmptyResponse of a user-data refresh to the shared RefreshUserDataSuccess result; the
 * response has no content, so nothing from it is kept.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.appresult.RefreshUserDataResult
import com.talsatro.perfectgym.appresult.RefreshUserDataSuccess
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.functions.Function

internal object AppModelRefreshSuccessMapper : Function<EmptyResponse, RefreshUserDataResult> {
    override fun apply(it: EmptyResponse): RefreshUserDataResult = RefreshUserDataSuccess
}
