/*
 * Turns any error from the select-remote-account request into a SelectRemoteAccountFailure,
 * keeping the message, the throwable and the code getCode derives from it.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.SelectRemoteAccountFailure
import com.talsatro.perfectgym.appresult.SelectRemoteAccountResult
import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

import io.reactivex.functions.Function

internal object SelectRemoteAccountErrorMapper : Function<Throwable, SelectRemoteAccountResult> {
    override fun apply(it: Throwable) = SelectRemoteAccountFailure(it.message, it, it.getCode())
}
