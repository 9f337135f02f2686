/*
 * Failure outcome of a notification-history database load.
 */
package com.talsatro.perfectgym.appresult

data class LoadNotificationsHistoryFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadNotificationsHistoryResult(), DbFailure {
    /**
     * A null throwable yields a null message.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
