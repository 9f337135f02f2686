/*
 * Turns a generated streaming link into an OpenBrowser command carrying that same link.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.GenerateStreamingLinkSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.OpenBrowser

import io.reactivex.functions.Function

internal val generateStreamingLinkSuccessToOpenBrowser = object : Function<GenerateStreamingLinkSuccess, AppCommand> {
    // Casting to AppCommand makes apply return the declared output type rather than OpenBrowser.
    override fun apply(it: GenerateStreamingLinkSuccess) = OpenBrowser(it.link) as AppCommand
}
