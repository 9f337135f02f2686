/*
 * Wraps Service's connectOAuth1Service request as a function of user token and OAuth1 params.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.ConnectOAuth1ServiceParams
import com.talsatro.perfectgym.entitiesendpoint.responses.ConnectTrackingServiceGoApiDto
import io.reactivex.Single

class ConnectOAuth1ServiceCall(private val service: Service) :
    (String, ConnectOAuth1ServiceParams) -> Single<ApiEnvelope<ConnectTrackingServiceGoApiDto>> {

    /**
     * The result is a Single of an enveloped ConnectTrackingServiceGoApiDto, the same DTO type the
     * OAuth2 call returns.
     */
    override fun invoke(userToken: String, connectOAuth1ServiceParams: ConnectOAuth1ServiceParams) =
        service.connectOAuth1Service(userToken, connectOAuth1ServiceParams)
}
