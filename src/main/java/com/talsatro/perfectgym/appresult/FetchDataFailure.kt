/*
 * Open base for fetch failures, shared by every typed failure here, which override its three
 * properties and pass them up.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

open class FetchDataFailure(override val message: String?, override val throwable: Throwable?, override val code: String? = null) : FetchDataResult<Nothing>,
    CallFailure {
    /**
     * Derives the message and the code from the throwable, and leaves both null when it is null.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { getCode(it) }
    )
}
