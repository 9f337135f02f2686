/*
 * Failure outcome for loading rate-app dialog settings; the throwable-only constructor takes its
 * message, which is null when the throwable is null.
 */
package com.talsatro.perfectgym.appresult

data class LoadRateAppDialogSettingsFailure(override val message: String?, override val throwable: Throwable?) : LoadRateAppDialogSettingsResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
