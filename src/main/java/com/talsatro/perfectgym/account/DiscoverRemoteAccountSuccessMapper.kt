/*
 * Maps the request's EmptyResponse to the single shared DiscoverRemoteAccountSuccess value; the
 * response body is never read, only its arrival counts.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.DiscoverRemoteAccountResult
import com.talsatro.perfectgym.appresult.DiscoverRemoteAccountSuccess
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.functions.Function

internal object DiscoverRemoteAccountSuccessMapper : Function<EmptyResponse, DiscoverRemoteAccountResult> {
    override fun apply(it: EmptyResponse) = DiscoverRemoteAccountSuccess
}
