/*
 * Failed trainer load outcome; the one-argument constructor copies the throwable's message, or
 * null without one.
 */
package com.talsatro.perfectgym.appresult

data class LoadTrainerFailure(
    override val message: String?,
    override val throwable: Throwable?
) : LoadTrainerResult(), DbFailure {
    constructor(throwable: Throwable?) :
            this(message = throwable?.message, throwable = throwable)
}
