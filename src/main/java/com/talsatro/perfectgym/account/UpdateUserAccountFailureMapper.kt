/*
 * Converts any Throwable into an UpdateUserAccountFailure, so an RxJava stream can emit a failure
 * as a result value instead of an error.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.UpdateUserAccountFailure
import com.talsatro.perfectgym.appresult.UpdateUserAccountResult
import com.talsatro.perfectgym.entitiesendpoint.utils.getCode
import io.reactivex.functions.Function

internal object UpdateUserAccountFailureMapper : Function<Throwable, UpdateUserAccountResult> {

    /**
     * The message may be null, so the throwable itself is kept too, along with its getCode value.
     */
    override fun apply(it: Throwable): UpdateUserAccountResult = UpdateUserAccountFailure(it.message, it, it.getCode())
}
