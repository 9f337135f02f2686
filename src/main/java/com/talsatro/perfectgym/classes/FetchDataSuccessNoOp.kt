/*
 * Maps a FetchDataSuccess to Unit, dropping its payload and keeping only the signal.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.FetchDataSuccess

import io.reactivex.functions.Function

internal val fetchDataSuccessNoOp = object : Function<FetchDataSuccess, Unit> {
    override fun apply(t: FetchDataSuccess) {}
}
