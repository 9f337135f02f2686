/*
 * Maps the tracking-service connection DTO to ConnectIntegrationResponse through
 * asConnectIntegrationResponse, the same conversion ConnectOAuth2ServiceMapper uses.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.ConnectIntegrationResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.ConnectTrackingServiceGoApiDto

object ConnectOAuth1ServiceMapper : (ConnectTrackingServiceGoApiDto) -> ConnectIntegrationResponse {

    override fun invoke(dto: ConnectTrackingServiceGoApiDto) = dto.asConnectIntegrationResponse()
}
