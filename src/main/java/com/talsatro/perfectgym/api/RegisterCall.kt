/*
 * Invoking an instance with SignUpWithEmailParams forwards to the injected Service's register,
 * whose enveloped authorization DTO has the same type that LoginCall yields.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.SignUpWithEmailParams
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountAuthorizationGoApiDto

import io.reactivex.Single

internal class RegisterCall(
    private val service: Service
) : (SignUpWithEmailParams) -> Single<ApiEnvelope<AccountAuthorizationGoApiDto>> by service::register
