/*
 * Failure result for unregistering the device; the one-argument constructor gets message and code
 * from the throwable, and both are null when it is null.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class UnregisterDeviceFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : UnregisterDeviceResult(), CallFailure {
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
