/*
 * Failure outcome of loading competition details; throwable defaults to null, and the
 * throwable-only constructor reuses its message.
 */
package com.talsatro.perfectgym.appresult

data class LoadCompetitionDetailsFailure(
        override val message: String?,
        override val throwable: Throwable? = null
) : LoadCompetitionDetailsResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
