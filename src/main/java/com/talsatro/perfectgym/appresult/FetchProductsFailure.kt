/*
 * Failure result of the products fetch, where throwable and code default to null so a message
 * alone will do.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchProductsFailure(override val message: String?,
                                override val throwable: Throwable? = null,
                                override val code: String? = null) : FetchDataFailure(message, throwable, code), FetchProductsResult {
    /**
     * Derives every field from one throwable, and null gives all nulls.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
