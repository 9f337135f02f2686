/*
 * Turns service.getAccountPrivacySettings into a (token, userId) function, and the returned Single
 * carries the enveloped privacy-settings DTO list unchanged.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.AccountPrivacySettingsGoApiDto

import io.reactivex.Single

class AccountPrivacySettingsRequest(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<AccountPrivacySettingsGoApiDto>>> by { token, userId ->
        service.getAccountPrivacySettings(token, userId)
    }
