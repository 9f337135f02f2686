/*
 * Failure outcome of loading a list of class details, with message and cause.
 */
package com.talsatro.perfectgym.appresult

data class LoadClassesDetailsFailure(override val message: String?, override val throwable: Throwable?) : LoadClassesDetailsResult(), DbFailure {
    /**
     * Copies the throwable's message; a null throwable yields a null message.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
