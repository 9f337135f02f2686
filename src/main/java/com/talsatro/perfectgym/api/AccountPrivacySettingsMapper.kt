/*
 * Invoking this singleton converts an AccountPrivacySettingsGoApiDto into a
 * DbAccountPrivacySettings through the DTO's asAccountPrivacySettings conversion.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbAccountPrivacySettings
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountPrivacySettingsGoApiDto

object AccountPrivacySettingsMapper : (AccountPrivacySettingsGoApiDto) -> DbAccountPrivacySettings by { accountPrivacySettings ->
    accountPrivacySettings.asAccountPrivacySettings()
}
