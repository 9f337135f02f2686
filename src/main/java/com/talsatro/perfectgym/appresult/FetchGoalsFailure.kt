/*
 * Failure of the goals fetch: a FetchDataFailure that is also a FetchGoalsResult, so callers can
 * match on it.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchGoalsFailure(override val message: String?, override val throwable: Throwable? = null, override val code: String? = null) : FetchDataFailure(message, throwable, code),
    FetchGoalsResult {
    /**
     * A null throwable leaves both message and code null; otherwise the code comes from getCode.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { getCode(it) }
    )
}
