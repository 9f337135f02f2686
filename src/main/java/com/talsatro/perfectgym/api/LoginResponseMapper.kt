/*
 * Maps an AccountAuthorizationGoApiDto to an AuthorizeResponse by forwarding each invocation to
 * asAuthorizeResponse, the same function RegisterResponseMapper uses.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.AuthorizeResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountAuthorizationGoApiDto

internal object LoginResponseMapper : (AccountAuthorizationGoApiDto) -> AuthorizeResponse by ::asAuthorizeResponse
