/*
 * Maps the select request's EmptyResponse to the single shared SelectRemoteAccountSuccess value;
 * the response body is never inspected.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.SelectRemoteAccountResult
import com.talsatro.perfectgym.appresult.SelectRemoteAccountSuccess
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.functions.Function

internal object SelectRemoteAccountSuccessMapper : Function<EmptyResponse, SelectRemoteAccountResult> {
    override fun apply(it: EmptyResponse) = SelectRemoteAccountSuccess
}
