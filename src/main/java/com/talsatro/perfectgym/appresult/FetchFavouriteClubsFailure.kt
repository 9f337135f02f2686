/*
 * Failure of the favourite clubs fetch: a FetchDataFailure that is also a
 * FetchFavouriteClubsResult, so callers can match it against the success type.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchFavouriteClubsFailure(override val message: String?, override val throwable: Throwable? = null, override val code: String? = null) :
    FetchDataFailure(message, throwable, code), FetchFavouriteClubsResult {
    /**
     * A null throwable leaves both message and code null; otherwise the code comes from getCode.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { getCode(it) }
    )
}
