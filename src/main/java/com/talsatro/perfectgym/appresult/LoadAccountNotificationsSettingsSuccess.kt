/*
 * Successful notification-settings load, carrying the loaded DbAccountNotificationsSettings values
 * as a list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbAccountNotificationsSettings

data class LoadAccountNotificationsSettingsSuccess(
  val settings: List<DbAccountNotificationsSettings>
) : LoadAccountNotificationsSettingsResult(), DbSuccess
