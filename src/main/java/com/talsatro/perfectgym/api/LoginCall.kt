/*
 * Invoking an instance with LogInWithEmailParams forwards straight to the injected Service's login
 * and returns its Single of an enveloped authorization DTO.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.LogInWithEmailParams
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountAuthorizationGoApiDto

import io.reactivex.Single

internal class LoginCall(
    private val service: Service
) : (LogInWithEmailParams) -> Single<ApiEnvelope<AccountAuthorizationGoApiDto>> by service::login
