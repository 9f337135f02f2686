/*
 * Holds a single non-null callback URL string in a data class.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class GenerateFamilyBookingLinkParams(
    val callbackUrl: String
)
