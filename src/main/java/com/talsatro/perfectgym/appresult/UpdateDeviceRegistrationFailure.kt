/*
 * Failure case of the device-registration update result, holding a message, a throwable and a
 * code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class UpdateDeviceRegistrationFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : UpdateDeviceRegistrationResult(), CallFailure {
    /**
     * A null throwable gives a null message and code; otherwise both come from it.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
