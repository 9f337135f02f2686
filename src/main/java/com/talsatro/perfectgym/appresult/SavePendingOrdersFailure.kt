/*
 * Failure result for saving pending orders; the one-argument constructor takes its message from
 * the throwable, or null when the throwable is null.
 */
package com.talsatro.perfectgym.appresult

data class SavePendingOrdersFailure(
    override val message: String?,
    override val throwable: Throwable?
) : SavePendingOrdersResult(), DbFailure {
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
