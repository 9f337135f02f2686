/*
 * Turns any error from the discover-remote-account request into a DiscoverRemoteAccountFailure
 * value, keeping the message, the throwable and the code getCode derives from it.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.DiscoverRemoteAccountFailure
import com.talsatro.perfectgym.appresult.DiscoverRemoteAccountResult
import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

import io.reactivex.functions.Function

internal object DiscoverRemoteAccountErrorMapper : Function<Throwable, DiscoverRemoteAccountResult> {
    override fun apply(it: Throwable) = DiscoverRemoteAccountFailure(it.message, it, it.getCode())
}
