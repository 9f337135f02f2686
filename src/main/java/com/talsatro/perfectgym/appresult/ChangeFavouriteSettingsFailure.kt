/*
 * Failure outcome of changing favourite settings; it also implements NonNotifiable, which the
 * other failure classes in this package do not.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class ChangeFavouriteSettingsFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : ChangeFavouriteSettingsResult(), CallFailure, NonNotifiable {

    /**
     * Takes message from the throwable and code from getCode; a null throwable leaves message,
     * throwable and code all null.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { getCode(it) }
    )
}
