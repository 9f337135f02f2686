/*
 * Carries only the callback URL for generating a courses booking link.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class GenerateCoursesBookingLinkParams(
    val callbackUrl: String
)
