/*
 * Reports a failed tracking services fetch, passing message, cause and code up to
 * FetchDataFailure.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchTrackingServicesFailure(
        override val message: String?,
        override val throwable: Throwable? = null,
        override val code: String? = null)
    : FetchDataFailure(message, throwable, code), FetchTrackingServicesResult {
    /**
     * A null throwable yields a null message and a null code through the safe calls.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
