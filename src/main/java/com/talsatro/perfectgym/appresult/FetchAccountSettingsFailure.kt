/*
 * Account-settings fetch failure that passes its message, throwable and code to FetchDataFailure
 * and also overrides them.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class FetchAccountSettingsFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
): FetchDataFailure(
    message,
    throwable,
    code
), FetchAccountSettingsResult {
    /**
     * With a null throwable, message, throwable and code all end up null.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { it.getCode() }
    )
}
