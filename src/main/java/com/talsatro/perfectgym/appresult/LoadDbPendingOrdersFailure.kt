/*
 * Failure outcome of loading pending orders; the throwable-only constructor takes message from
 * throwable, or null.
 */
package com.talsatro.perfectgym.appresult

data class LoadDbPendingOrdersFailure(
        override val message: String?,
        override val throwable: Throwable?
) : LoadDbPendingOrdersResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
