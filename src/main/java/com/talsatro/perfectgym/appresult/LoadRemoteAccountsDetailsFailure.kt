/*
 * Account details load failure; the one-argument constructor copies the throwable's message, or
 * null without a throwable.
 */
package com.talsatro.perfectgym.appresult

data class LoadRemoteAccountsDetailsFailure(override val message: String?, override val throwable: Throwable?) : LoadRemoteAccountsDetailsResult(), DbFailure {
   constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
