/*
 * Failure outcome of loading challenge details; throwable defaults to null, so a message alone is
 * enough to build it.
 */
package com.talsatro.perfectgym.appresult

data class LoadChallengeDetailsFailure(
    override val message: String?,
    override val throwable: Throwable? = null
) : LoadChallengeDetailsResult(), DbFailure {

    /**
     * A lone throwable argument picks this constructor, which copies its message, or null if the
     * throwable is null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
