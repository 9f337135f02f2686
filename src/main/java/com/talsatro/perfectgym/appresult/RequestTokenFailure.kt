/*
 * Failure case of RequestTokenResult, holding a message, an optional throwable and an optional
 * code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class RequestTokenFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : RequestTokenResult(), CallFailure {
    /**
     * Message and code come from the throwable, so passing null leaves both null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
