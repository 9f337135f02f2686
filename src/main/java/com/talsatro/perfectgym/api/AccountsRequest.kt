/*
 * Turns service.getAccounts into a (token, userId) function, and the account DTO list stays
 * wrapped in ApiEnvelope inside a Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.AccountGoApiDto

import io.reactivex.Single

class AccountsRequest(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<AccountGoApiDto>>> by { token, userId ->
        service.getAccounts(token, userId)
    }
