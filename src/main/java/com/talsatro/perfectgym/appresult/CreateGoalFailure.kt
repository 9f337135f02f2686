/*
 * Failure outcome of creating a goal, keeping the message, the throwable and an optional error
 * code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class CreateGoalFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : CreateGoalResult(), CallFailure {

    /**
     * Message is read from the throwable and code computed by getCode; both are null when
     * throwable is null.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { getCode(it) }
    )
}
