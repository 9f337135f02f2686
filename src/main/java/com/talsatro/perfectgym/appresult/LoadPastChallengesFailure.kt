/*
 * Failure outcome of a past-challenges database load.
 */
package com.talsatro.perfectgym.appresult

data class LoadPastChallengesFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadPastChallengesResult(), DbFailure {
    /**
     * A null throwable yields a null message.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
