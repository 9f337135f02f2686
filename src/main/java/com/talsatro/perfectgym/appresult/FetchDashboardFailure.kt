/*
 * Failure of the dashboard fetch: a FetchDataFailure that is also a FetchDashboardResult, so
 * callers can match it against the success type.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchDashboardFailure(override val message: String?, override val throwable: Throwable? = null, override val code: String? = null) : FetchDataFailure(message, throwable, code),
    FetchDashboardResult {
    /**
     * A null throwable leaves both message and code null; otherwise the code comes from getCode.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { getCode(it) }
    )
}
