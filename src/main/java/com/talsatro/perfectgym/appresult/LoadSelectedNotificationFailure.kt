/*
 * Notification load failure; the one-argument constructor copies the throwable's message, or null
 * without a throwable.
 */
package com.talsatro.perfectgym.appresult

data class LoadSelectedNotificationFailure(override val message: String?, override val throwable: Throwable?) : LoadSelectedNotificationResult(), DbFailure {
   constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
