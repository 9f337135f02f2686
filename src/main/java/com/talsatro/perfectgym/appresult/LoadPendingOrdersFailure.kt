/*
 * Failure outcome of a pending-orders database load.
 */
package com.talsatro.perfectgym.appresult

data class LoadPendingOrdersFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadPendingOrdersResult(), DbFailure {
    /**
     * A null throwable yields a null message.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
