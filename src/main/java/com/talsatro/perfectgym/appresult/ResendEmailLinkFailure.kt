/*
 * Failure case of ResendEmailLinkResult; unlike the register and token failures, throwable has no
 * default here.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class ResendEmailLinkFailure(
    override val message: String?,
    override val throwable: Throwable?,
    override val code: String? = null
) : ResendEmailLinkResult(), CallFailure {
    /**
     * Message and code come from the throwable, so passing null leaves both null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
