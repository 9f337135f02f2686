/*
 * Database failure loading active challenges; the one-argument constructor takes its message from
 * the throwable.
 */
package com.talsatro.perfectgym.appresult

data class LoadActiveChallengesFailure(
  override val message: String?,
  override val throwable: Throwable?
) : LoadActiveChallengesResult(), DbFailure {
  constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
