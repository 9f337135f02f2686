/*
 * Ignores its Long input and always produces a rating failure whose message is the translated "not
 * logged" error string.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.RateClassesFailure

import io.reactivex.functions.Function

object RateClassesNotLoggedFailureMapper : Function<Long, RateClassesFailure> {
        override fun apply(it: Long) = RateClassesFailure(DI.translate(R.string.android_error_not_logged))
}
