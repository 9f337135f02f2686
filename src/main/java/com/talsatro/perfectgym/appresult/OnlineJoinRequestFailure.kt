/*
 * Failed online join request, a CallFailure tagged NonNotifiable.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class OnlineJoinRequestFailure(
    override val message: String?,
    override val throwable: Throwable?,
    override val code: String? = null
) : OnlineJoinRequestResult(), CallFailure, NonNotifiable {

    /**
     * Builds message and code from the throwable; getCode runs only when the throwable is
     * non-null.
     */
    constructor(throwable: Throwable?) : this(
        message = throwable?.message,
        throwable = throwable,
        code = throwable?.let { getCode(it) }
    )
}
