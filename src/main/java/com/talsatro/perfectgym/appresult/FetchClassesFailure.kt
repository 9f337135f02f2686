/*
 * Failure result for fetching classes, usable as a FetchDataFailure or as a FetchClassesResult.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchClassesFailure(override val message: String?,
                               override val throwable: Throwable? = null,
                               override val code: String? = null) : FetchDataFailure(message, throwable, code), FetchClassesResult {
    /**
     * Fills message and code from the one throwable; a null throwable leaves all three fields
     * null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
