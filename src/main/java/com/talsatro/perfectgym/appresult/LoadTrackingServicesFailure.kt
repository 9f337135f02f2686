/*
 * Tracking services load failure; throwable defaults to null, so a message alone is enough, while
 * the one-argument form copies the throwable's message.
 */
package com.talsatro.perfectgym.appresult

data class LoadTrackingServicesFailure(override val message: String?, override val throwable: Throwable? = null) : LoadTrackingServicesResult(), DbFailure {
   constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
