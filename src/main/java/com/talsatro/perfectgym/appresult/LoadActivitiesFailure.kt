/*
 * Database failure loading activities; the one-argument constructor takes its message from the
 * throwable.
 */
package com.talsatro.perfectgym.appresult

data class LoadActivitiesFailure(
  override val message: String?,
  override val throwable: Throwable?
) : LoadActivitiesResult(), DbFailure {
  constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
