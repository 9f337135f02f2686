/*
 * Success result for a notifications-settings fetch, wrapping the returned
 * DbAccountNotificationsSettings.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbAccountNotificationsSettings

data class GetAccountNotificationsSettingsSuccess(val accountNotificationsSettings: DbAccountNotificationsSettings) : GetAccountNotificationsSettingsResult(), CallSuccess
