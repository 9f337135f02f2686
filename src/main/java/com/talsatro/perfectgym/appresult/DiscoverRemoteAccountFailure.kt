/*
 * Failure of remote account discovery, with an optional message, cause and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class DiscoverRemoteAccountFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : DiscoverRemoteAccountResult(), CallFailure {

    /**
     * Fills every field from one throwable, with the code taken from getCode; a null throwable
     * leaves all three fields null.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable = throwable,
        code = throwable?.getCode()
    )
}
