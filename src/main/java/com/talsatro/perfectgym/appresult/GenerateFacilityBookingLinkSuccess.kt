/*
 * Successful facility-booking-link outcome, carrying the link as a non-null String.
 */
package com.talsatro.perfectgym.appresult

data class GenerateFacilityBookingLinkSuccess(
    val link: String
) : GenerateFacilityBookingLinkResult(), CallSuccess
