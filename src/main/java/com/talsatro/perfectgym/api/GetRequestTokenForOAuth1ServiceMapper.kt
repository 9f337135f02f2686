/*
 * Stateless singleton function that turns one GetRequestTokenGoApiDto into a RequestTokenResponse,
 * so it can be passed wherever that mapping function type is expected.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.RequestTokenResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.GetRequestTokenGoApiDto

internal object GetRequestTokenForOAuth1ServiceMapper: (GetRequestTokenGoApiDto) -> RequestTokenResponse {
    override operator fun invoke(p1: GetRequestTokenGoApiDto): RequestTokenResponse {
        return p1.asRequestTokenResponse()
    }
}
