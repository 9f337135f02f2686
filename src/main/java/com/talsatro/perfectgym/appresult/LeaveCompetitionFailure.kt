/*
 * Leave-competition failure carrying a message, an optional cause and an optional code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class LeaveCompetitionFailure(
  override val message: String?,
  override val throwable: Throwable? = null,
  override val code: String? = null
) : LeaveCompetitionResult(), CallFailure {
  /**
   * Derives message and code from the throwable, and a null throwable makes all three fields null.
   */
  constructor(throwable: Throwable?) : this(throwable?.message, throwable, throwable?.getCode())
}
