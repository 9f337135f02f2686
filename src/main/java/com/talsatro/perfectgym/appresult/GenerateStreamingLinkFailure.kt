/*
 * Describes a failed streaming link call as a GenerateStreamingLinkResult with an optional
 * message, the underlying cause and an error code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class GenerateStreamingLinkFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : GenerateStreamingLinkResult(), CallFailure {

    /**
     * Derives message and code from the given throwable via its message and getCode(); when the
     * throwable is null, all three fields end up null.
     */
    constructor(throwable: Throwable?) : this(
        message = throwable?.message,
        throwable = throwable,
        code = throwable?.getCode()
    )
}
