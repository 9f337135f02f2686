/*
 * Failure outcome for loading a goal; message and throwable may be null.
 */
package com.talsatro.perfectgym.appresult

data class LoadGoalFailure(
    override val message: String?,
    override val throwable: Throwable? = null
) : LoadGoalResult(), DbFailure {
    /**
     * Takes the message from the throwable, so a null throwable gives a null message.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
