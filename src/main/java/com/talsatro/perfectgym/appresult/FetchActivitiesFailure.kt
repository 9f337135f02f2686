/*
 * Activities fetch failure that forwards message, throwable and code to FetchDataFailure and
 * overrides the same three fields.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchActivitiesFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
): FetchDataFailure(
    message,
    throwable,
    code
), FetchActivitiesResult {
    /**
     * Builds every field from one throwable; a null throwable gives null message and code.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { it.getCode() }
    )
}
