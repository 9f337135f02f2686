/*
 * Database failure while loading notification settings; the secondary constructor copies the
 * throwable's message, or null.
 */
package com.talsatro.perfectgym.appresult

data class LoadAccountNotificationsSettingsFailure(
  override val message: String?,
  override val throwable: Throwable?
) : LoadAccountNotificationsSettingsResult(), DbFailure {
  constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
