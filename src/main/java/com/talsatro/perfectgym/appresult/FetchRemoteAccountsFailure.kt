/*
 * Reports a failed remote accounts fetch, passing message, cause and code up to FetchDataFailure.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchRemoteAccountsFailure(
        override val message: String?,
        override val throwable: Throwable? = null,
        override val code: String? = null)
    : FetchDataFailure(message, throwable, code), FetchRemoteAccountsResult {
    /**
     * Takes message and code from the throwable; a null throwable leaves both null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
