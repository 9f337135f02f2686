/*
 * Converts a StreamingLinkResponse into a GenerateStreamingLinkSuccess holding the response's url.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appresult.GenerateStreamingLinkResult
import com.talsatro.perfectgym.appresult.GenerateStreamingLinkSuccess
import com.talsatro.perfectgym.data.StreamingLinkResponse

import io.reactivex.functions.Function

internal val streamingLinkResponseToSuccess = object : Function<StreamingLinkResponse, GenerateStreamingLinkResult> {
    // The success is returned as GenerateStreamingLinkResult, the output type the Function
    // declares.
    override fun apply(t: StreamingLinkResponse) = GenerateStreamingLinkSuccess(t.url)
}
