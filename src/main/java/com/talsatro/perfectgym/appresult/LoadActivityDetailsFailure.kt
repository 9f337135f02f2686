/*
 * Failure outcome of loading activity details; the secondary constructor copies the throwable's
 * message, null if throwable is null.
 */
package com.talsatro.perfectgym.appresult

data class LoadActivityDetailsFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadActivityDetailsResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
