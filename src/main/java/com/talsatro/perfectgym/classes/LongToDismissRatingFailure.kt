/*
 * Maps any Long, whose value is ignored, to a dismiss-rating failure carrying the translated
 * not-logged-in error message.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.DismissClassRatingFailure

import io.reactivex.functions.Function

internal val longToDismissRatingFailure = object : Function<Long, DismissClassRatingFailure> {
    override fun apply(it: Long) = DismissClassRatingFailure(DI.translate(R.string.android_error_not_logged))
}
