/*
 * Turns a facility booking link DTO into a FacilityBookingLink by calling the DTO's own conversion
 * function.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.FacilityBookingLink
import com.talsatro.perfectgym.entitiesendpoint.responses.FacilityBookingLinkGoApiDto

internal object FacilityBookingLinkMapper : (FacilityBookingLinkGoApiDto) -> FacilityBookingLink {
    override operator fun invoke(dto: FacilityBookingLinkGoApiDto) = dto.asFacilityBookingLink()
}
