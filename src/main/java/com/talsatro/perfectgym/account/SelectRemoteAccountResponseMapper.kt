/*
 * Converts the select-remote-account request into a stream that always emits a result:
 * EmptyResponse maps to success, and onErrorReturn turns an error into a failure value.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.SelectRemoteAccountResult
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object SelectRemoteAccountResponseMapper : Function<Single<EmptyResponse>, SingleSource<out SelectRemoteAccountResult>> {
    override fun apply(response: Single<EmptyResponse>) = response
            .map(SelectRemoteAccountSuccessMapper)
            .onErrorReturn(SelectRemoteAccountErrorMapper)
}
