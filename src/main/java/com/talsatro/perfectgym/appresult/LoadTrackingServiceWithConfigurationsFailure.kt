/*
 * Failure loading one tracking service; the one-argument constructor copies the throwable's
 * message, or null without a throwable.
 */
package com.talsatro.perfectgym.appresult

data class LoadTrackingServiceWithConfigurationsFailure(override val message: String?, override val throwable: Throwable?) : LoadTrackingServiceWithConfigurationsResult(), DbFailure {
   constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
