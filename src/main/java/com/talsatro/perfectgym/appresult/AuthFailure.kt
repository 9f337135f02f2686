/*
 * Failure outcome of an authentication call, holding an error message, the causing throwable and
 * an optional error code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class AuthFailure(
    override val message: String?,
    override val throwable: Throwable?,
    override val code: String? = null
) : AuthResult(), CallFailure {

    /**
     * Builds from a throwable alone: message comes from it and code from getCode, and both are
     * null when throwable is null.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { getCode(it) }
    )
}
