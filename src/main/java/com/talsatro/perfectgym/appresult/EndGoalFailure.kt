/*
 * Failure outcome for ending a goal, implementing CallFailure.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class EndGoalFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
): EndGoalResult(), CallFailure {
    /**
     * Takes message and code from one throwable; a null throwable leaves all three fields null.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { it.getCode() }
    )
}
