/*
 * Adapts Service.updateAccountNotificationsSettings to a (String,
 * UpdateAccountNotificationsSettingsParams) -> Completable and forwards the token and params
 * unchanged, so callers can inject it as a function.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountNotificationsSettingsParams
import io.reactivex.Completable

internal class UpdateAccountNotificationsSettingsFunction(private val service: Service)
    : (String, UpdateAccountNotificationsSettingsParams) -> Completable {

    override fun invoke(token: String, params: UpdateAccountNotificationsSettingsParams) = service.updateAccountNotificationsSettings(token, params)
}
