/*
 * Converts a throwable raised while loading the user account into a LoadUserAccountFailure value,
 * carrying the throwable's message (possibly null) and the throwable itself.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.LoadUserAccountFailure
import com.talsatro.perfectgym.appresult.LoadUserAccountResult

import io.reactivex.functions.Function

internal object LoadUserAccountFailureMapper : Function<Throwable, LoadUserAccountResult> {
    override fun apply(throwable: Throwable): LoadUserAccountResult {
        return LoadUserAccountFailure(throwable.message, throwable)
    }
}
