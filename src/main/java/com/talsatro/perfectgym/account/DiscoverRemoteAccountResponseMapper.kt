/*
 * Converts the discover-remote-account request into a stream that always ends with a result value:
 * an EmptyResponse becomes success, and onErrorReturn turns an error into a failure item.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.DiscoverRemoteAccountResult
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object DiscoverRemoteAccountResponseMapper : Function<Single<EmptyResponse>, SingleSource<out DiscoverRemoteAccountResult>> {
    override fun apply(response: Single<EmptyResponse>) = response
            .map(DiscoverRemoteAccountSuccessMapper)
            .onErrorReturn(DiscoverRemoteAccountErrorMapper)
}
