/*
 * Failure result of the perfect-score fetch, where throwable and code default to null so a message
 * alone will do.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchPerfectScoreFailure(override val message: String?,
                                    override val throwable: Throwable? = null,
                                    override val code: String? = null) : FetchDataFailure(message, throwable, code), FetchPerfectScoreResult {
    /**
     * Derives every field from one throwable, and null gives all nulls.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
