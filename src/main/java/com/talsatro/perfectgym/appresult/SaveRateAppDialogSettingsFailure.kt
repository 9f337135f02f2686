/*
 * Failure result for saving rate-app dialog settings; the one-argument constructor copies the
 * throwable's message, or null when no throwable is given.
 */
package com.talsatro.perfectgym.appresult

data class SaveRateAppDialogSettingsFailure(
    override val message: String?,
    override val throwable: Throwable?
) : SaveRateAppDialogSettingsResult(), DbFailure {
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
