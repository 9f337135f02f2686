/*
 * Failure result for switching configuration; the throwable-only constructor fills message and
 * code from the throwable via getCode(), and both are null when no throwable is given.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class SwitchConfigurationFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : SwitchConfigurationResult(), CallFailure {
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
