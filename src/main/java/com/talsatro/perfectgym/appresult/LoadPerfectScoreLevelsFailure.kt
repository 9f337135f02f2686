/*
 * Failure outcome of a perfect-score-levels database load.
 */
package com.talsatro.perfectgym.appresult

data class LoadPerfectScoreLevelsFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadPerfectScoreLevelsResult(), DbFailure {
    /**
     * A null throwable yields a null message too.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
