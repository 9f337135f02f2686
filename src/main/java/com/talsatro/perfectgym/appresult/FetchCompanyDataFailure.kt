/*
 * Failure of the company data fetch; unlike its sibling failures, the primary constructor gives
 * throwable no default.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchCompanyDataFailure(
    override val message: String?,
    override val throwable: Throwable?,
    override val code: String? = null
) :
    FetchDataFailure(message, throwable, code), FetchCompanyDataResult {
    /**
     * Builds the failure from a throwable alone; a null throwable yields a null message and a null
     * code.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { getCode(it) }
    )
}
