/*
 * Failure of dismissing a class rating, also tagged NonNotifiable and holding an optional message,
 * cause and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class DismissClassRatingFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : DismissClassRatingResult(), CallFailure, NonNotifiable {

    /**
     * Passes message, throwable and getCode result by position; all three are null for a null
     * throwable.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.getCode()
    )
}
