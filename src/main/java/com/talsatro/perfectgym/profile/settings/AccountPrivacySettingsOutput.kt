/*
 * Pairs the privacy-settings result stream with a busy-flag stream as one output.
 */
package com.talsatro.perfectgym.profile.settings

import com.talsatro.perfectgym.appresult.GetAccountPrivacySettingsResult
import io.reactivex.Observable

data class AccountPrivacySettingsOutput(
    val accountPrivacySettingsResult: Observable<GetAccountPrivacySettingsResult>,
    val isBusy: Observable<Boolean>)
