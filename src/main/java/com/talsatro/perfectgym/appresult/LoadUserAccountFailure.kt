/*
 * Failed account load; the single-argument constructor takes the message from the throwable, or
 * null if absent.
 */
package com.talsatro.perfectgym.appresult

data class LoadUserAccountFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadUserAccountResult(), DbFailure {
    constructor(throwable: Throwable?) :
            this(message = throwable?.message, throwable = throwable)
}
