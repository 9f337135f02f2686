/*
 * Gives every failure an optional message and cause, plus a notifiable flag derived from its type.
 */
package com.talsatro.perfectgym.appresult

/**
 * A failure is notifiable unless it is marked NonNotifiable.
 */
interface Failure : Result {
    val message: String?
    val throwable: Throwable?
    val isNotifiable: Boolean
        get() = this !is NonNotifiable
}
