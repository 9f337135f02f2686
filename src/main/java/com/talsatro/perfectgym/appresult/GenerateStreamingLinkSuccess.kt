/*
 * Successful streaming link call, carrying only the generated link string.
 */
package com.talsatro.perfectgym.appresult

data class GenerateStreamingLinkSuccess(
        val link: String
) : GenerateStreamingLinkResult(), CallSuccess
