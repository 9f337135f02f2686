/*
 * Wraps an error in a GenerateStreamingLinkFailure built from the throwable, exposed as the
 * broader GenerateStreamingLinkResult type.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.GenerateStreamingLinkFailure
import com.talsatro.perfectgym.appresult.GenerateStreamingLinkResult

import io.reactivex.functions.Function

internal val throwableToStreamingLinkFailure = object : Function<Throwable, GenerateStreamingLinkResult> {
    override fun apply(it: Throwable) = GenerateStreamingLinkFailure(it)
}
