/*
 * Failure result of the membership-data fetch, holding a message, a throwable and a code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchMembershipDataFailure(override val message: String?,
                                      override val throwable: Throwable?,
                                      override val code: String? = null) : FetchDataFailure(message, throwable, code), FetchMembershipDataResult {
    /**
     * Derives every field from one throwable, and a null throwable leaves all three fields null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
