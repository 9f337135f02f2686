/*
 * Describes a failed account notification settings fetch as a
 * GetAccountNotificationsSettingsResult with an optional message, cause and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class GetAccountNotificationsSettingsFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : GetAccountNotificationsSettingsResult(), CallFailure {

    /**
     * Secondary constructor that takes the message and getCode() result from the throwable; a null
     * throwable yields null message, throwable and code.
     */
    constructor(throwable: Throwable?) : this(
        message = throwable?.message,
        throwable = throwable,
        code = throwable?.getCode()
    )
}
