/*
 * Failure outcome of loading available challenges; the secondary constructor copies the
 * throwable's message, null if throwable is null.
 */
package com.talsatro.perfectgym.appresult

data class LoadAvailableChallengesFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadAvailableChallengesResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
