/*
 * Failure result for starting the application, also marked NonNotifiable; in the primary
 * constructor, throwable has no default, unlike the sibling call failures, and the one-argument
 * constructor gets message and code from the throwable.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class StartApplicationFailure(
    override val message: String?,
    override val throwable: Throwable?,
    override val code: String? = null
) : StartApplicationResult(), CallFailure, NonNotifiable {
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
