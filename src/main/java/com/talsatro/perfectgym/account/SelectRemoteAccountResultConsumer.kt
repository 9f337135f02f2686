/*
 * Maps any SelectRemoteAccountResult, success or failure alike, to Unit, so downstream sees only
 * that a result arrived.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.SelectRemoteAccountResult

import io.reactivex.functions.Function

internal object SelectRemoteAccountResultConsumer : Function<SelectRemoteAccountResult, Unit> {
    override fun apply(it: SelectRemoteAccountResult) {
        return
    }
}
