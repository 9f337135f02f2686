/*
 * Failure outcome of loading one class's details, holding message and cause.
 */
package com.talsatro.perfectgym.appresult

data class LoadClassDetailsFailure(override val message: String?, override val throwable: Throwable?) : LoadClassDetailsResult(), DbFailure {
    /**
     * Takes the message from the throwable, so a null throwable gives a null message.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
