/*
 * Failure outcome for loading feature settings; throwable must be passed, no default here.
 */
package com.talsatro.perfectgym.appresult

data class LoadFeatureSettingsFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadFeatureSettingsResult(), DbFailure {
    /**
     * Takes the message from the throwable, so a null throwable gives a null message.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
