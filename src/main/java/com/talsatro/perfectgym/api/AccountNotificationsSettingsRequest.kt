/*
 * Turns service.getAccountNotificationsSettings into a function of token and user id, returning
 * the Single with the enveloped settings list unchanged.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.AccountNotificationsSettingsGoApiDto

import io.reactivex.Single

class AccountNotificationsSettingsRequest(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<AccountNotificationsSettingsGoApiDto>>> by { token, userId ->
        service.getAccountNotificationsSettings(token, userId)
    }
