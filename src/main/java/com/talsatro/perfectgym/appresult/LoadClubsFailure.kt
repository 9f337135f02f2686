/*
 * Failure outcome of loading clubs; the throwable-only constructor null-safely reuses its message.
 */
package com.talsatro.perfectgym.appresult

data class LoadClubsFailure(
        override val message: String?,
        override val throwable: Throwable?
) : LoadClubsResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
