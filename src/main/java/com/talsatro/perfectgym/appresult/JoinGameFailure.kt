/*
 * Failure result for joining a game, with message, cause and error code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class JoinGameFailure(override val message: String?,
                           override val throwable: Throwable? = null,
                           override val code: String? = null) : JoinGameResult(), CallFailure {
    /**
     * Derives message and code from the throwable via getCode; a null throwable leaves all three
     * null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.let { getCode(it) })
}
