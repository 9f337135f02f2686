/*
 * Failed class rating; throwable and code default to null when omitted.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class RateClassesFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : RateClassesResult(), CallFailure, NonNotifiable {

    /**
     * Fills message and code from the throwable, skipping getCode when the throwable is null.
     */
    constructor(throwable: Throwable?) : this(
        message = throwable?.message,
        throwable = throwable,
        code = throwable?.let { getCode(it) }
    )
}
