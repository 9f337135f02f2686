/*
 * Reports a failed remote account contracts fetch, passing message, cause and code to
 * FetchDataFailure.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchRemoteAccountContractsFailure(
        override val message: String?,
        override val throwable: Throwable? = null,
        override val code: String? = null)
    : FetchDataFailure(message, throwable, code), FetchRemoteAccountContractsResult {
    /**
     * A null throwable yields a null message and a null code through the safe calls.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
