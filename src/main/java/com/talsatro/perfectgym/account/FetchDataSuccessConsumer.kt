/*
 * Maps a FetchDataSuccess to Unit, discarding its content so only the completion signal continues
 * downstream.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.FetchDataSuccess

import io.reactivex.functions.Function

internal object FetchDataSuccessConsumer : Function<FetchDataSuccess, Unit> {
    override fun apply(it: FetchDataSuccess) {
        return
    }
}
