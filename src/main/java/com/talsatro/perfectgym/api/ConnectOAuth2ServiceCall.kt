/*
 * Wraps Service's connectOAuth2Service request as a function of user token and OAuth2 params.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.ConnectOAuth2ServiceParams
import com.talsatro.perfectgym.entitiesendpoint.responses.ConnectTrackingServiceGoApiDto
import io.reactivex.Single

class ConnectOAuth2ServiceCall(private val service: Service) :
    (String, ConnectOAuth2ServiceParams) -> Single<ApiEnvelope<ConnectTrackingServiceGoApiDto>> {

    /**
     * The result is a Single of an enveloped ConnectTrackingServiceGoApiDto, the same DTO type the
     * OAuth1 call returns.
     */
    override fun invoke(userToken: String, connectOAuth2ServiceParams: ConnectOAuth2ServiceParams) =
        service.connectOAuth2Service(userToken, connectOAuth2ServiceParams)
}
