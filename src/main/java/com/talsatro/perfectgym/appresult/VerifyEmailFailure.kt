/*
 * Email-verification failure; unlike its siblings, the primary constructor has no default for
 * throwable.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class VerifyEmailFailure(
    override val message: String?,
    override val throwable: Throwable?,
    override val code: String? = null
) : VerifyEmailCallResult(), CallFailure {

    /**
     * Derives the message and code from the throwable; both stay null when it is null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
