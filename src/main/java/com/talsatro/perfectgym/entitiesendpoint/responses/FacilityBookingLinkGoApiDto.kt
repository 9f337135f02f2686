/*
 * Response body carrying a single facility booking link as text.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class FacilityBookingLinkGoApiDto(
    val facilityBookingLink: String
)
