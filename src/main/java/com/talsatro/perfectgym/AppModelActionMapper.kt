/*
 * Maps a verify-email success result to its action string, for use in an RxJava map step.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.appresult.VerifyEmailSuccess

import io.reactivex.functions.Function

internal object AppModelActionMapper : Function<VerifyEmailSuccess, String> {
    override fun apply(it: VerifyEmailSuccess) = it.action
}
