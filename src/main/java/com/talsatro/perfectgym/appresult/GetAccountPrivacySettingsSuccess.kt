/*
 * Success result for a privacy-settings fetch, wrapping the returned AccountPrivacySettings.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AccountPrivacySettings

data class GetAccountPrivacySettingsSuccess(val accountPrivacySettings: AccountPrivacySettings) : GetAccountPrivacySettingsResult(), CallSuccess
