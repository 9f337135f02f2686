/*
 * Failure case of ResetPasswordResult; throwable must be passed explicitly, while code defaults to
 * null.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class ResetPasswordFailure(
    override val message: String?,
    override val throwable: Throwable?,
    override val code: String? = null
) : ResetPasswordResult(), CallFailure {
    /**
     * Message and code come from the throwable, so passing null leaves both null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
