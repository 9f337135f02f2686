/*
 * Describes a failed referral call as a GenerateReferralResult holding an optional message, the
 * cause and an error code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class GenerateReferralFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : GenerateReferralResult(), CallFailure {

    /**
     * Fills all fields from one throwable, using its message and getCode() value; passing null
     * leaves every field null.
     */
    constructor(throwable: Throwable?) : this(
        message = throwable?.message,
        throwable = throwable,
        code = throwable?.getCode()
    )
}
