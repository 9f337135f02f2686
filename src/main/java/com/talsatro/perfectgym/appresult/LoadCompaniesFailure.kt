/*
 * Failure outcome of loading companies; the throwable-only constructor takes message from
 * throwable, or null.
 */
package com.talsatro.perfectgym.appresult

data class LoadCompaniesFailure(
        override val message: String?,
        override val throwable: Throwable?
) : LoadCompaniesResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
