/*
 * Failure result for saving perfect-score settings; the one-argument constructor reuses the
 * throwable's message, which is null when the throwable is null.
 */
package com.talsatro.perfectgym.appresult

data class SavePerfectScoreSettingsFailure(
    override val message: String?,
    override val throwable: Throwable?
) : SavePerfectScoreSettingsResult(), DbFailure {
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
