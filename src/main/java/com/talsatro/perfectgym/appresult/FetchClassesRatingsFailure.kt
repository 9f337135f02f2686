/*
 * Failure result for fetching ratings, usable as a FetchDataFailure or as a
 * FetchClassesRatingsResult.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchClassesRatingsFailure(override val message: String?,
                                      override val throwable: Throwable? = null,
                                      override val code: String? = null) : FetchDataFailure(message, throwable, code), FetchClassesRatingsResult {
    /**
     * Fills message and code from the one throwable; a null throwable leaves all three fields
     * null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
