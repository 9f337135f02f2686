/*
 * Contracts load failure; the one-argument constructor copies the throwable's message, or null
 * without a throwable.
 */
package com.talsatro.perfectgym.appresult

data class LoadRemoteAccountContractsFailure(override val message: String?, override val throwable: Throwable?) : LoadRemoteAccountContractsResult(), DbFailure {
   constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
