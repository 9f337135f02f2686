/*
 * Wraps one non-null callback URL; equality and copy come from data class.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class GenerateFacilityBookingLinkParams(
    val callbackUrl: String
)
