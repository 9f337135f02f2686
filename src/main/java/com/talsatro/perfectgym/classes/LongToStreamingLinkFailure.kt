/*
 * Maps any Long, whose value is ignored, to a streaming-link failure carrying the translated
 * not-logged-in error message.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.GenerateStreamingLinkFailure

import io.reactivex.functions.Function

internal val longToStreamingLinkFailure = object : Function<Long, GenerateStreamingLinkFailure> {
    override fun apply(it: Long) = GenerateStreamingLinkFailure(DI.translate(R.string.android_error_not_logged))
}
