/*
 * Turns service.getAccountProducts into a (token, userId) function that returns the enveloped
 * product DTO list as a Single.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.AccountProductGoApiDto

import io.reactivex.Single

class AccountProductsRequest(private val service: Service) :
    (String, Long) -> Single<ApiEnvelope<List<AccountProductGoApiDto>>> by { token, userId ->
        service.getAccountProducts(token, userId)
    }
