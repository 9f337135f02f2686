/*
 * Failure outcome of loading club details; the throwable-only constructor takes message from
 * throwable, or null.
 */
package com.talsatro.perfectgym.appresult

data class LoadClubDetailsFailure(
        override val message: String?,
        override val throwable: Throwable?
) : LoadClubDetailsResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
