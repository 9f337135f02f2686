/*
 * Maps the registration DTO to an AuthorizeResponse through asAuthorizeResponse, the same
 * conversion that LoginResponseMapper delegates to.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.AuthorizeResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountAuthorizationGoApiDto

internal object RegisterResponseMapper : (AccountAuthorizationGoApiDto) -> AuthorizeResponse by ::asAuthorizeResponse
