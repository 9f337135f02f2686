/*
 * Failure result for fetching who is in the club; message, throwable and code go unchanged to
 * FetchDataFailure.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchWhoIsInClubFailure(
        override val message: String?,
        override val throwable: Throwable? = null,
        override val code: String? = null
) : FetchDataFailure(message, throwable, code), FetchWhoIsInClubResult {
    /**
     * A null throwable leaves message and code null; otherwise getCode derives the code.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.let { getCode(it) })
}
