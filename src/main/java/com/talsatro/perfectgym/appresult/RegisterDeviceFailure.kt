/*
 * Failure case of RegisterDeviceResult, holding a message, an optional throwable and an optional
 * code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class RegisterDeviceFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : RegisterDeviceResult(), CallFailure {
    /**
     * Builds every field from the throwable, so a null throwable gives a null message and code.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
