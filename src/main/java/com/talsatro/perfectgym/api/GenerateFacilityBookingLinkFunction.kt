/*
 * Requests a facility booking link for an id through the service and returns the enveloped DTO
 * that FacilityBookingLinkMapper converts; invoke's return type is inferred from the service call,
 * so both must stay aligned.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFacilityBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.responses.FacilityBookingLinkGoApiDto
import io.reactivex.Single

internal class GenerateFacilityBookingLinkFunction(
    private val service: Service
) : (String, GenerateFacilityBookingLinkParams) -> Single<ApiEnvelope<FacilityBookingLinkGoApiDto>> {
    override operator fun invoke(
        id: String,
        params: GenerateFacilityBookingLinkParams
    ) = service.generateFacilityBookingLink(id, params)
}
