/*
 * Failure outcome for loading perfect-score settings; the throwable-only constructor takes its
 * message, which is null when the throwable is null.
 */
package com.talsatro.perfectgym.appresult

data class LoadPerfectScoreSettingsFailure(override val message: String?, override val throwable: Throwable?) : LoadPerfectScoreSettingsResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
