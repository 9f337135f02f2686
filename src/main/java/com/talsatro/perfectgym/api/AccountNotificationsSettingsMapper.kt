/*
 * Invoking this singleton maps one AccountNotificationsSettingsGoApiDto to a
 * DbAccountNotificationsSettings, because its function interface is delegated to a lambda that
 * calls asAccountNotificationsSettings.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountNotificationsSettingsGoApiDto

object AccountNotificationsSettingsMapper : (AccountNotificationsSettingsGoApiDto) -> DbAccountNotificationsSettings by { accountNotificationsSettings ->
    accountNotificationsSettings.asAccountNotificationsSettings()
}
