/*
 * Failure result for privacy-settings fetches, with message, cause and code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class GetAccountPrivacySettingsFailure(override val message: String?, override val throwable: Throwable? = null, override val code: String? = null) : GetAccountPrivacySettingsResult(), CallFailure {

    /**
     * Fills message and code from the throwable; null gives all three nulls.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.let { getCode(it) })
}
