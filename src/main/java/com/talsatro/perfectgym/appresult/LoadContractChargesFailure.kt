/*
 * Failure outcome of loading contract charges; the throwable-only constructor takes message from
 * throwable, or null.
 */
package com.talsatro.perfectgym.appresult

data class LoadContractChargesFailure(
        override val message: String?,
        override val throwable: Throwable?
) : LoadContractChargesResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
