/*
 * Failed mark-as-read outcome, reported as a DbFailure; its secondary constructor copies the
 * throwable's message, or null without one.
 */
package com.talsatro.perfectgym.appresult

data class MarkNotificationsAsReadFailure(
    override val message: String?,
    override val throwable: Throwable?
) : MarkNotificationsAsReadResult(), DbFailure {
    constructor(throwable: Throwable?) :
            this(message = throwable?.message, throwable = throwable)
}
