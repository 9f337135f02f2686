/*
 * Maps the tracking-service connection DTO to ConnectIntegrationResponse using
 * asConnectIntegrationResponse, which matches what ConnectOAuth1ServiceMapper does.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.ConnectIntegrationResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.ConnectTrackingServiceGoApiDto

object ConnectOAuth2ServiceMapper : (ConnectTrackingServiceGoApiDto) -> ConnectIntegrationResponse {

    override fun invoke(dto: ConnectTrackingServiceGoApiDto) = dto.asConnectIntegrationResponse()
}
