/*
 * Failure result for selecting a remote account, as a CallFailure; the throwable-only constructor
 * fills message and code from the throwable via getCode(), and both are null when the throwable is
 * null.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class SelectRemoteAccountFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : SelectRemoteAccountResult(), CallFailure {
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
