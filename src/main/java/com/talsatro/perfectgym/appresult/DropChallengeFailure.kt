/*
 * Failure of dropping a challenge, with an optional message, cause and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class DropChallengeFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : DropChallengeResult(), CallFailure {

    /**
     * Passes message, throwable and getCode result by position; a null throwable yields all nulls.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.getCode()
    )
}
