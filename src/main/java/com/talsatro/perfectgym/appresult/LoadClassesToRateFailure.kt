/*
 * Failure outcome of loading classes to rate, with message and cause.
 */
package com.talsatro.perfectgym.appresult

data class LoadClassesToRateFailure(override val message: String?, override val throwable: Throwable?) : LoadClassesToRateResult(), DbFailure {
    /**
     * Message comes from the throwable; a null throwable leaves it null.
     */
    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
