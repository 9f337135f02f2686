/*
 * Database failure loading active competitions; the throwable-only constructor copies its message,
 * or null for null.
 */
package com.talsatro.perfectgym.appresult

data class LoadActiveCompetitionsFailure(
  override val message: String?,
  override val throwable: Throwable?
) : LoadActiveCompetitionsResult(), DbFailure {
  constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
