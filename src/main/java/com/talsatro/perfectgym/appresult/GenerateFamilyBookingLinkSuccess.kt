/*
 * Successful family-booking-link outcome, carrying the link as a non-null String.
 */
package com.talsatro.perfectgym.appresult

data class GenerateFamilyBookingLinkSuccess(
    val link: String
) : GenerateFamilyBookingLinkResult(), CallSuccess
