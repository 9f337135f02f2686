/*
 * Forwards a token and AccountPrivacySettings to Service.updateAccountPrivacySettings; the
 * settings object is the data-layer type itself, not a separate request params class.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.AccountPrivacySettings
import io.reactivex.Completable

internal class UpdateAccountPrivacySettingsFunction(private val service: Service)
    : (String, AccountPrivacySettings) -> Completable {

    override fun invoke(token: String, settings: AccountPrivacySettings) =
            service.updateAccountPrivacySettings(token, settings)
}
