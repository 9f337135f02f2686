/*
 * Failure outcome of a perfect-score database load.
 */
package com.talsatro.perfectgym.appresult

data class LoadPerfectScoreFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadPerfectScoreResult(), DbFailure {
    /**
     * A null throwable yields a null message.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
